/*
 * A Glide bitmap transformation that center-crops the source to exactly the requested width and
 * height. It draws into a bitmap taken from the pool. If that pooled bitmap ends up unused, it is
 * given back to the pool or recycled.
 */
package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * Image transformation to crop the image to fit into the desired with and height.
 */
public class CenterCropTransformation extends BitmapTransformation {
    public CenterCropTransformation(BitmapPool bitmapPool) {
        super(bitmapPool);
    }

    @Override
    protected Bitmap transform(BitmapPool bitmapPool, Bitmap toTransform, int width, int height) {
        // Some bitmaps report a null config, so ARGB_8888 is used as the fallback when asking the
        // pool for a target.
        Bitmap.Config config = toTransform.getConfig() != null ?
                toTransform.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap result = bitmapPool.get(width, height, config);
        // centerCrop may return a bitmap other than the pooled one, for example the source itself
        // when no crop is needed. This is why the pooled target is checked afterwards.
        Bitmap bitmap = TransformationUtils.centerCrop(result, toTransform, width, height);

        // The pooled bitmap is released only when it was obtained and not returned. If the pool
        // refuses it, it is recycled so its memory is not held.
        if (result != null && result != bitmap && !bitmapPool.put(result)) {
            result.recycle();
        }

        return bitmap;
    }

    @Override
    public String getId() {
        // This constant id identifies this crop. Changing it changes the key for every bitmap this
        // transformation produces.
        return "CenterCrop.com.bumptech.glide.load.resource.bitmap";
    }
}
