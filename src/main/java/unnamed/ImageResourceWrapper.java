/*
 * Adapts an ImageResource to Glide's Resource interface. get and getSize delegate to the wrapped
 * value, and recycle releases whichever inner resource is set.
 */
package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

public class ImageResourceWrapper implements Resource<ImageResource> {
    private final ImageResource data;

    @Override
    public ImageResource get() {
        return getData();
    }

    public ImageResourceWrapper(ImageResource data) {
        // A null value fails at once with NullPointerException, so the other methods can use data
        // without checks.
        if (data == null) {
            throw new NullPointerException("Data must not be null");
        }
        this.data = data;
    }

    public ImageResource getData() {
        return data;
    }

    @Override
    public int getSize() {
        return data.getSize();
    }

    @Override
    public void recycle() {
        // Both kinds are checked because only one is non-null. The wrapped ImageResource itself is
        // kept as it is.
        Resource<Bitmap> bitmapResource = data.getBitmapResource();
        if (bitmapResource != null) {
            bitmapResource.recycle();
        }
        Resource<GifDrawable> gifResource = data.getGifResource();
        if (gifResource != null) {
            gifResource.recycle();
        }
    }
}
