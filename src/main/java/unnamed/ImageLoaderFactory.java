/*
 * Builds an ImageLoader from Glide engine parts, giving a default to each part that has not been
 * set. build creates the CPU and disk executors first, then the bitmap pool and memory cache sized
 * by one MemorySizeCalculator, then the disk cache. The Engine comes last because it takes the
 * caches and executors. Defaults are stored in the fields, so a second build call reuses the same
 * objects.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.bumptech.glide.load.engine.Engine;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemoryCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;

import java.util.concurrent.ExecutorService;

public class ImageLoaderFactory {
    private ExecutorService cpuExecutor;
    private ExecutorService diskExecutor;
    private DiskCache.Factory diskCache;
    private MemoryCache memoryCache;
    private BitmapPool bitmapPool;
    private final Context appContext;
    private Engine engine;
    /**
     * Holds the decode format given to the ImageLoader; if unset, it becomes DecodeFormat.DEFAULT.
     */
    private DecodeFormat connectionFactory;

    public ImageLoaderFactory(Context context) {
        // Only the application context is kept, so an Activity passed in is not held by the
        // loader.
        this.appContext = context.getApplicationContext();
    }

    ImageLoader build() {
        // The disk executor gets 1 in the same constructor argument that receives the processor
        // count for the CPU executor.
        byte singleThread = 1;
        if(this.cpuExecutor == null) {
            // Math.max keeps the count at least 1; on an 8-core device the argument is 8.
            int threadCount = Math.max(1, Runtime.getRuntime().availableProcessors());
            this.cpuExecutor = new PriorityThreadFactory(threadCount);
        }

        if(this.diskExecutor == null) {
            this.diskExecutor = new PriorityThreadFactory(singleThread);
        }

        // One calculator sizes both the bitmap pool and the memory cache from the device's memory.
        MemorySizeCalculator calculator = new MemorySizeCalculator(this.appContext);
        if(this.bitmapPool == null) {
            // From API 11 the pool is a size-bounded LruBitmapPool; below that, a
            // BitmapPoolAdapter is used.
            if(Build.VERSION.SDK_INT >= 11) {
                int poolSize = calculator.getBitmapPoolSize();
                this.bitmapPool = new LruBitmapPool(poolSize);
            } else {
                this.bitmapPool = new BitmapPoolAdapter();
            }
        }

        if(this.memoryCache == null) {
            int cacheSize = calculator.getMemoryCacheSize();
            this.memoryCache = new LruResourceCache(cacheSize);
        }

        // An unset disk cache becomes an ImageManagerDiskCache built from the application context.
        if(this.diskCache == null) {
            this.diskCache = new ImageManagerDiskCache(this.appContext);
        }

        // A caller-set engine skips this step, and then the caches and executors above are not
        // wired into it here.
        if(this.engine == null) {
            MemoryCache cache = this.memoryCache;
            DiskCache.Factory diskCacheFactory = this.diskCache;
            ExecutorService diskService = this.diskExecutor;
            ExecutorService cpuService = this.cpuExecutor;
            this.engine = new Engine(cache, diskCacheFactory, diskService, cpuService);
        }

        if(this.connectionFactory == null) {
            this.connectionFactory = DecodeFormat.DEFAULT;
        }

        Engine currentEngine = this.engine;
        MemoryCache cache = this.memoryCache;
        BitmapPool pool = this.bitmapPool;
        Context context = this.appContext;
        DecodeFormat format = this.connectionFactory;
        // When the engine was built above, the memory cache given to the ImageLoader is the same
        // instance the Engine holds.
        return new ImageLoader(currentEngine, cache, pool, context, format);
    }
}
