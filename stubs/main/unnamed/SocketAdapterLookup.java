package unnamed;

import javax.net.ssl.SSLSocket;

/** Stand-in for OkHttp's socket-adapter factory: tells whether it serves a socket and makes the adapter. */
public interface SocketAdapterLookup {
   boolean matches(SSLSocket socket);

   TlsSocketAdapter createAdapter(SSLSocket socket);
}
