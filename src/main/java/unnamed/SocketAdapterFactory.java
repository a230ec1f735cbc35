/*
 * Offers ProviderSocketAdapter for any SSL socket whenever its static isSupported flag is set,
 * without inspecting the socket. Each createAdapter call returns a new adapter.
 */
package unnamed;

import javax.net.ssl.SSLSocket;

public final class SocketAdapterFactory implements SocketAdapterLookup {
   @Override
   public final boolean matches(SSLSocket socket) {
      return ProviderSocketAdapter.isSupported;
   }

   @Override
   public final TlsSocketAdapter createAdapter(SSLSocket socket) {
      return new ProviderSocketAdapter();
   }
}
