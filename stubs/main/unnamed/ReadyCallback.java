package unnamed;

/** Stand-in for the emoji library's load callback: told when the library has loaded. */
public abstract class ReadyCallback {
   public void onReady() {
   }
}
