package unnamed;

import android.os.IInterface;

/** Stand-in for the remote-interface type of Google's AIDL client libraries: an IInterface. */
public interface RemoteInterface extends IInterface {
}
