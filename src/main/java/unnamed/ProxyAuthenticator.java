package unnamed;

import java.io.IOException;
import java.net.Proxy;

/**
 * Both methods take the proxy and the ApiResponse that prompted them, and may throw IOException.
 */
public interface ProxyAuthenticator {
    Call3 authenticate(Proxy proxy, ApiResponse response) throws IOException;

    Call3 authenticateProxy(Proxy proxy, ApiResponse response) throws IOException;
}
