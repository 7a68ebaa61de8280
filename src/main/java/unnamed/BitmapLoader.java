package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.support.media.ExifInterface;

import java.io.File;
import java.io.IOException;

/**
 * Loads photos upright from their files and applies the camera's colour effect.
 */
public class BitmapLoader {
    public static final int EFFECT_NONE = 0;
    public static final int EFFECT_GRAYSCALE = 1;

    /**
     * A copy of the bitmap with the effect applied, or null for EFFECT_NONE (or an unknown
     * effect), in which case the bitmap itself is shown.
     */
    public static Bitmap applyEffect(Bitmap bitmap, int effectType) {
        if (bitmap == null) {
            return null;
        }
        ColorMatrix matrix = new ColorMatrix();
        switch (effectType) {
            case EFFECT_GRAYSCALE:
                matrix.setSaturation(0f);
                break;
            default:
                return null;
        }
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(result).drawBitmap(bitmap, 0f, 0f, paint);
        return result;
    }

    /** The photo at the path, reduced for the screen and turned upright from its EXIF orientation. */
    public static Bitmap loadFromPath(String path) {
        Bitmap bitmap = CameraHelper.decodeSampledFile(new File(path));
        if (bitmap == null) {
            return null;
        }
        int degrees;
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        } catch (IOException e) {
            degrees = 0;
        }
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        bitmap.recycle();
        return rotated;
    }
}
