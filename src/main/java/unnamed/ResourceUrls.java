/*
 * Holds three URLs fixed at construction and returns them through UrlProvider: firstUrl as the
 * fallback, secondUrl as the alternate and thirdUrl as the base.
 */
package unnamed;

import java.net.URL;

class ResourceUrls implements UrlProvider {
    final UrlSourceOwner owner;

    final URL firstUrl;

    final URL secondUrl;

    final URL thirdUrl;

    /**
     * Nothing is checked, so a null URL passed here is returned as null by its getter.
     */
    ResourceUrls(UrlSourceOwner owner, URL firstUrl, URL secondUrl, URL thirdUrl) {
        super();
        this.owner = owner;
        this.firstUrl = firstUrl;
        this.secondUrl = secondUrl;
        this.thirdUrl = thirdUrl;
    }

    @Override
    public URL getFallbackUrl() {
        return this.firstUrl;
    }

    @Override
    public URL getAltUrl() {
        return this.secondUrl;
    }

    @Override
    public URL getBaseUrl() {
        return this.thirdUrl;
    }
}
