/*
 * Builds and caches the OkHttp clients used for API calls. Each client sends every request through
 * a UserAgentInterceptor fed by the token source held by the TeldaNexApp singleton. Each client
 * also checks server certificates against the pins from buildCertificatePinner. The two clients
 * differ only in how they handle connections.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;

public class ApiClients
{
    private static OkHttpClient client;
    /**
     * Separate cache for the variant with a connect timeout, built independently of client so each
     * has its own interceptor and pinner.
     */
    private static OkHttpClient clientWithTimeout;

    public static OkHttpClient buildClient()
    {
        // Each client is built once on first use and then reused. TeldaNexApp.init() must have run
        // first, or get() throws.
        if (client == null)
        {
			// The token source is read only here, so a later init with a different source does not
			// reach a client that is already cached.
			UserAgentProvider tokenSource = TeldaNexApp.get().getTokenSource();
            UserAgentInterceptor userAgentInterceptor = new UserAgentInterceptor(tokenSource);

            client = new OkHttpClient.Builder()
					.addInterceptor(userAgentInterceptor)
                    .certificatePinner(buildCertificatePinner()).build();
        }
        return client;
    }

    public static OkHttpClient buildClientWithTimeout()
    {
        if (clientWithTimeout == null)
        {
			UserAgentProvider tokenSource = TeldaNexApp.get().getTokenSource();
            UserAgentInterceptor userAgentInterceptor = new UserAgentInterceptor(tokenSource);

            clientWithTimeout = new OkHttpClient.Builder()
					.addInterceptor(userAgentInterceptor)
                    .certificatePinner(buildCertificatePinner())
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(false)
                    .build();
        }
        return clientWithTimeout;
    }

    /**
     * All three pins are tied to the same wildcard host pattern, and a handshake with a matching
     * host passes when the certificate chain matches any one of them.
     */
    public static CertificatePinner buildCertificatePinner()
    {
        return new CertificatePinner.Builder()
                .add("*.service.example", "sha1/RXbXLKQFGe5WB6ivpzTYk8QuL60=")
                .add("*.service.example", "sha1/SXxoaOSEzPC6BgGmxAt/EAcsajw=")
                .add("*.service.example", "sha1/blhOM3W9V/bVQhsWAcLYwPU6n24=")
                .build();
    }
}
