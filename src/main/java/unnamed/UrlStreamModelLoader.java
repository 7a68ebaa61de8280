package unnamed;

import android.content.Context;

import java.io.InputStream;
import java.net.URL;

public class UrlStreamModelLoader extends BaseModelLoader<InputStream> {

    /**
     * The default factory for
     * {@link UrlStreamModelLoader}s.
     */
    public static class Factory implements ResourceLoaderFactory<URL, InputStream> {
        @Override
        public SizedResourceFetcher<URL, InputStream> createLoader(
                Context context,
                ModelLoaderRegistry factories) {
            // Makes a new loader on every call, wrapping whatever the registry builds for u1c3 to
            // InputStream.
            return new UrlStreamModelLoader(factories.build(u1c3.class, InputStream.class));
        }

    }

    public UrlStreamModelLoader(final SizedResourceFetcher<u1c3, InputStream> fetcher) {
        super(fetcher);
    }
}
