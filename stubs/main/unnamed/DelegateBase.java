package unnamed;

/** Stand-in for the library base class of a wrapper made with the target it delegates to. */
public abstract class DelegateBase {
   protected DelegateBase(DelegateTarget target) {
   }
}
