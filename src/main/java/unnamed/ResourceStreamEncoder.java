/*
 * Writes an ImageResource to a stream, using the bitmap encoder when the image carries a bitmap
 * and the GIF encoder otherwise. Its id combines both encoders' ids, so it changes if either
 * encoder's id changes.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.OutputStream;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

public class ResourceStreamEncoder implements ResourceEncoder<ImageResource> {
    private final ResourceEncoder<Bitmap> bitmapEncoder;
    private final ResourceEncoder<GifDrawable> gifEncoder;

    // Built lazily on first request.
    private String cacheKey;

    public ResourceStreamEncoder(ResourceEncoder<Bitmap> bitmapEncoder, ResourceEncoder<GifDrawable> gifEncoder) {
        this.bitmapEncoder = bitmapEncoder;
        this.gifEncoder = gifEncoder;
    }

    @Override
    public boolean encode(Resource<ImageResource> data, OutputStream os) {
        ImageResource image = data.get();

        Resource<Bitmap> bitmap = image.getBitmapResource();

        // A bitmap takes precedence. The GIF resource is used only when the bitmap resource is
        // null.
        if (bitmap != null) {
            return bitmapEncoder.encode(bitmap, os);
        } else {
            return gifEncoder.encode(image.getGifResource(), os);
        }
    }

    @Override
    public String getId() {
        // Built as the bitmap id followed by the GIF id, so "A" and "B" give "AB". It is then
        // reused on later calls.
        if (cacheKey == null) {
            cacheKey = bitmapEncoder.getId() + gifEncoder.getId();
        }
        return cacheKey;
    }
}
