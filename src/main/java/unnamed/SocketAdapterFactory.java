package unnamed;

import javax.net.ssl.SSLSocket;

public final class SocketAdapterFactory implements SocketAdapterLookup {
   @Override
   public final boolean matches(SSLSocket socket) {
      boolean supported = ProviderSocketAdapter.isSupported;
      return supported;
   }

   @Override
   public final TlsSocketAdapter createAdapter(SSLSocket socket) {
      return new ProviderSocketAdapter();
   }
}
