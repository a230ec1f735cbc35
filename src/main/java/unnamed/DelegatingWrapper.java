package unnamed;

public final class DelegatingWrapper extends DelegateBase {
   public DelegatingWrapper(DelegateTarget target) {
      super(target);
   }
}
