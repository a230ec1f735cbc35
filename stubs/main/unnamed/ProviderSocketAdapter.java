package unnamed;

import java.security.Security;

/** Stand-in for OkHttp's adapter over a security provider's sockets; isSupported tells whether the JVM has a TLS provider. */
public final class ProviderSocketAdapter implements TlsSocketAdapter {
   public static final boolean isSupported = Security.getProviders("SSLContext.TLS") != null;
}
