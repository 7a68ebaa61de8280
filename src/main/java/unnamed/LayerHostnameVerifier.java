/*
 * HostnameVerifier that rejects a null host and otherwise returns the result of the platform's
 * default HTTPS hostname verifier.
 */
package unnamed;

import com.calroto.sdk.internal.LayerEventSource;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class LayerHostnameVerifier implements HostnameVerifier {

    final LayerEventSource client;


    public LayerHostnameVerifier(LayerEventSource client) {
        this.client = client;
    }

    /**
     * A null host short-circuits to false before the default verifier is ever called.
     */
    @Override
    public boolean verify(String host, SSLSession sslSession) {
        // Use the platform's standard hostname check
        return host != null && HttpsURLConnection.getDefaultHostnameVerifier().verify(host, sslSession);
    }
}
