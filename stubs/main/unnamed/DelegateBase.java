package unnamed;

/** Stand-in for the library base class of a wrapper that delegates to a target it keeps. */
public abstract class DelegateBase {
   public final DelegateTarget target;

   protected DelegateBase(DelegateTarget target) {
      this.target = target;
   }
}
