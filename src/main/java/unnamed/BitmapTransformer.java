/*
 * Static pass-throughs to the image loader's TransformationUtils; the private constructor keeps
 * the class from being instantiated.
 */
package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * Downsampler's names for the image loader's EXIF rotation helpers.
 */
final class BitmapTransformer {
    private BitmapTransformer() {
    }

    /**
     * Returns the rotation in degrees that the EXIF orientation tag calls for, not a tag value.
     */
    static int getExifOrientation(int exifOrientation) {
        return TransformationUtils.getExifOrientationDegrees(exifOrientation);
    }

    static Bitmap transform(Bitmap bitmap, BitmapPool pool, int exifOrientation) {
        return TransformationUtils.rotateImageExif(bitmap, pool, exifOrientation);
    }
}
