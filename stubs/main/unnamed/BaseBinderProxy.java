package unnamed;

import android.os.IBinder;

/**
 * Stand-in for the proxy base class of Google's AIDL client libraries: a remote interface over a
 * binder, made with the interface's name (its descriptor) and the transaction code of its calls.
 */
public class BaseBinderProxy implements RemoteInterface {
   public final IBinder remote;

   public BaseBinderProxy(IBinder remote, String name, int code) {
      this.remote = remote;
   }

   @Override
   public IBinder asBinder() {
      return this.remote;
   }
}
