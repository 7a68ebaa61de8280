/*
 * Fixed set of three URLs whose constructor order sets their roles: the first is returned as the
 * fallback, the second as the alternate and the third as the base.
 */
package unnamed;

import java.net.URL;

class UrlTriple implements UrlProvider {
	final UrlSourceOwner owner;
	final URL firstUrl;
	final URL secondUrl;
	final URL thirdUrl;

	UrlTriple(UrlSourceOwner owner, URL firstUrl, URL secondUrl, URL thirdUrl) {
		this.owner = owner;
		this.firstUrl = firstUrl;
		this.secondUrl = secondUrl;
		this.thirdUrl = thirdUrl;
	}

	@Override
	public URL getFallbackUrl() {
		return firstUrl;
	}

	@Override
	public URL getAltUrl() {
		return secondUrl;
	}

	@Override
	public URL getBaseUrl() {
		return thirdUrl;
	}
}
