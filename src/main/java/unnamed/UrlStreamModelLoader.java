package unnamed;

import android.content.Context;

import java.io.InputStream;
import java.net.URL;

import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.UrlLoader;

public class UrlStreamModelLoader extends UrlLoader<InputStream> {

    /**
     * The default factory for
     * {@link UrlStreamModelLoader}s.
     */
    public static class Factory implements ModelLoaderFactory<URL, InputStream> {
        @Override
        public ModelLoader<URL, InputStream> build(
                Context context,
                GenericLoaderFactory factories) {
            // Makes a new loader on every call, wrapping whatever the registry builds for GlideUrl to
            // InputStream.
            return new UrlStreamModelLoader(factories.buildModelLoader(GlideUrl.class, InputStream.class));
        }

        @Override
        public void teardown() {
        }

    }

    public UrlStreamModelLoader(final ModelLoader<GlideUrl, InputStream> fetcher) {
        super(fetcher);
    }
}
