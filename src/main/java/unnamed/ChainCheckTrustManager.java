/*
 * Checks a server's certificate chain in two stages: every certificate must be within its validity
 * dates, and then the platform's default X509TrustManager must accept the whole chain. A null or
 * empty chain is rejected with IllegalArgumentException before either stage runs.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class ChainCheckTrustManager
implements X509TrustManager {
    final OuterHost owner;

    ChainCheckTrustManager(OuterHost outerHost) {
        this.owner = outerHost;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (chain == null) {
            throw new IllegalArgumentException("checkServerTrusted: X509Certificate array is null");
        }
        if (chain.length <= 0) {
            throw new IllegalArgumentException("checkServerTrusted: X509Certificate is empty");
        }
        int count = chain.length;
        int index = 0;
        // Walks indexes 0 to length - 1 calling checkValidity, which throws on the first expired
        // or not-yet-valid certificate; the default check runs only once index reaches count.
        do {
            if (index >= count) {
                // Besides the validity dates, the chain must lead to a trusted root
                defaultTrustManager().checkServerTrusted(chain, authType);
                return;
            }
            chain[index].checkValidity();
            ++index;
        } while (true);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return null;
    }

    /**
     * Builds a new TrustManagerFactory for the default algorithm on each call, and init with a
     * null KeyStore loads the platform's default trusted roots. The first X509TrustManager found
     * is returned, and setup failures are wrapped so they leave checkServerTrusted as its declared
     * CertificateException.
     */
    private static X509TrustManager defaultTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
        // Reached only when the factory offers no X509TrustManager.
        throw new CertificateException("No default X509TrustManager");
    }
}
