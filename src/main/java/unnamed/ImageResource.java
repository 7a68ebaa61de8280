/*
 * Holds exactly one of two Glide resources, a Bitmap or a GifDrawable, and reports the size of
 * whichever one is present.
 */
package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

public class ImageResource {
    private final Resource<Bitmap> bitmapResource;
    private final Resource<GifDrawable> gifResource;

    public ImageResource(Resource<Bitmap> bitmapResource,
                         Resource<GifDrawable> gifResource) {
        // The constructor rejects both set and both null with IllegalArgumentException. Afterwards
        // exactly one field is non-null, and the accessor for the absent kind returns null.
        if ((bitmapResource != null) && (gifResource != null)) {
            throw new IllegalArgumentException(
                    "Can only contain either a bitmap resource or a gif resource, not both");
        }
        if ((bitmapResource == null) && (gifResource == null)) {
            throw new IllegalArgumentException(
                    "Must contain either a bitmap resource or a gif resource");
        }
        this.bitmapResource = bitmapResource;
        this.gifResource = gifResource;
    }

    /**
     * Relies on the constructor's rule: if the bitmap resource is null, the GIF resource must be
     * present, so no further null check is needed.
     */
    public int getSize() {
        return bitmapResource != null ?
                bitmapResource.getSize() :
                gifResource.getSize();
    }

    public Resource<Bitmap> getBitmapResource() {
        return bitmapResource;
    }

    public Resource<GifDrawable> getGifResource() {
        return gifResource;
    }
}
