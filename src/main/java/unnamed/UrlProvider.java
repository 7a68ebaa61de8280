package unnamed;

import java.net.URL;

/**
 * Supplies three URLs: a base, an alternate and a fallback one.
 */
public interface UrlProvider {
	URL getBaseUrl();
	URL getAltUrl();
	URL getFallbackUrl();
}
