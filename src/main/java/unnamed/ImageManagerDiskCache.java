/*
 * Configures a Glide disk LRU cache factory whose folder comes from a CacheDirectoryProvider built
 * from the context and cache name, capped at a size in bytes.
 */
package unnamed;

import android.content.Context;

import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;

public final class ImageManagerDiskCache extends DiskLruCacheFactory {


    /***** CONSTRUCTORS ****************************************************************************/

    public ImageManagerDiskCache(Context context) {
        // 262144000 bytes is 250 × 1024 × 1024, that is 250 MiB, stored under
        // "image_manager_disk_cache".
        this(context, "image_manager_disk_cache", 262144000);
    }

    public ImageManagerDiskCache(Context context, String cacheName, int diskCacheSize) {
        super(new CacheDirectoryProvider(context, cacheName), diskCacheSize);
    }

}
