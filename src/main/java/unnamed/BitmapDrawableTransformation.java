/*
 * Adapts a bitmap-only Glide transformation so it can be applied to an animated GIF drawable. It
 * wraps the drawable's first frame in a bitmap resource and runs the wrapped transformation on it.
 * A new drawable is built only when that transformation yields a different bitmap. The id is
 * delegated, so this transformation is keyed the same as the one it wraps.
 */
package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.gif.GifDrawable;

public class BitmapDrawableTransformation implements Transformation<GifDrawable> {
    /**
     * The bitmap transformation to apply; it is also handed to each new GifDrawable built in
     * transform.
     */
    private final Transformation<Bitmap> transformation;
    /**
     * The pool given to each temporary BitmapResource around the first frame.
     */
    private final BitmapPool bitmapPool;

    public BitmapDrawableTransformation(Transformation<Bitmap> transformation, BitmapPool bitmapPool) {
        this.transformation = transformation;
        this.bitmapPool = bitmapPool;
    }

    @Override
    public Resource<GifDrawable> transform(Resource<GifDrawable> resource, int outWidth, int outHeight) {
        GifDrawable drawable = resource.get();
        // Only the first frame is transformed. The other frames are left to the GifDrawable built
        // below, which receives the transformation.
        Bitmap firstFrame = resource.get().getFirstFrame();
        Bitmap oldBitmap = firstFrame;
        BitmapResource bitmapResource = new BitmapResource(oldBitmap, this.bitmapPool);
        Resource<Bitmap> transformedBitmapResource = this.transformation.transform(bitmapResource, outWidth, outHeight);
        Bitmap newBitmap = transformedBitmapResource.get();
        // Compared with equals: if the wrapped transformation returned the same first frame, the
        // incoming resource is returned unchanged and no drawable is allocated.
        return !newBitmap.equals(oldBitmap) ? new MediaResourceHolder(new GifDrawable(drawable, newBitmap, this.transformation)) : resource;
    }

    @Override
    public String getId() {
        // Reusing the wrapped id means this transformation and the wrapped one produce the same
        // key.
        return this.transformation.getId();
    }
}
