/*
 * Supplies Glide's disk cache location from the app's internal cache directory: getCacheDirectory
 * returns null when the Context has none, a child named cacheName when one is set, and the cache
 * directory itself otherwise.
 */
package unnamed;

import android.content.Context;

import java.io.File;

import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;

class CacheDirectoryProvider
        implements DiskLruCacheFactory.CacheDirectoryGetter {
    final Context context;
    final String cacheName;

    CacheDirectoryProvider(Context context, String cacheName) {
        this.context = context;
        this.cacheName = cacheName;
    }

    @Override
    public File getCacheDirectory() {
        File internalCache = this.context.getCacheDir();
        if (internalCache == null) {
            return null;
        }

        if (this.cacheName != null) {
            return new File(internalCache, this.cacheName);
        }

        return internalCache;
    }
}
