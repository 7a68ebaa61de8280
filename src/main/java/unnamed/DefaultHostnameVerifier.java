/*
 * Delegates each hostname check to whatever default verifier HttpsURLConnection holds when verify
 * runs, so a later change of that default takes effect here.
 */
package unnamed;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class DefaultHostnameVerifier implements HostnameVerifier {
    final UrlSourceOwner outer;

    DefaultHostnameVerifier(UrlSourceOwner outer) {
        this.outer = outer;
    }

    // Checks the host name with the platform's default verifier.
    @Override
    public boolean verify(String hostname, SSLSession sslSession) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, sslSession);
    }
}
