package unnamed;

import android.os.IBinder;

/**
 * Stand-in for the proxy base class of Google's AIDL client libraries: a remote interface over a
 * binder, keeping the interface's name (its descriptor) and the transaction code of its calls.
 */
public class BaseBinderProxy implements RemoteInterface {
   public final IBinder remote;
   public final String name;
   public final int code;

   public BaseBinderProxy(IBinder remote, String name, int code) {
      this.remote = remote;
      this.name = name;
      this.code = code;
   }

   @Override
   public IBinder asBinder() {
      return this.remote;
   }
}
