package unnamed;

import java.io.IOException;
import java.net.Proxy;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

/**
 * Both methods take the proxy and the Response that prompted them, and may throw IOException.
 */
public interface ProxyAuthenticator {
    Request authenticate(Proxy proxy, Response response) throws IOException;

    Request authenticateProxy(Proxy proxy, Response response) throws IOException;
}
