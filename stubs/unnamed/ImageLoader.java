// Stands in for the image loader itself (Glide, whose constructor is package-private) as its
// builder's copy, ImageLoaderFactory, makes it: the parts it is built from.
package unnamed;

import android.content.Context;

import com.bumptech.glide.load.engine.Engine;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.cache.MemoryCache;

public class ImageLoader {
    final Engine engine;
    final MemoryCache memoryCache;
    final BitmapPool bitmapPool;
    final Context context;
    final DecodeFormat decodeFormat;

    ImageLoader(Engine engine, MemoryCache memoryCache, BitmapPool bitmapPool, Context context, DecodeFormat decodeFormat) {
        this.engine = engine;
        this.memoryCache = memoryCache;
        this.bitmapPool = bitmapPool;
        this.context = context;
        this.decodeFormat = decodeFormat;
    }
}
