package unnamed;

/** Stand-in for OkHttp's socket adapter, which configures TLS on the sockets it serves. */
public interface TlsSocketAdapter {
}
