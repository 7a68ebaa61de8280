/*
 * Clips a bitmap to a rounded rectangle for Picasso. An opaque rounded mask is drawn into a new
 * bitmap, then the source is painted over it in SRC_IN mode, so only pixels inside the shape
 * remain.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import com.squareup.picasso.Transformation;

/**
 * Round the corners of a bitmap.
 *
 * @see #key()
 */
public class RoundedCornersTransformation implements Transformation {
    private float radius = 0f;

    private final Paint paint;
    private final PorterDuffXfermode clearMode = null;
    private final PorterDuffXfermode srcInMode;


    public RoundedCornersTransformation(float radius) {
        this.radius = radius;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        srcInMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    }


    /**
     * @return Modified bitmap or reference to original
     */
    @Override
    public Bitmap transform(Bitmap source) {
        // A zero radius hands back the source itself, neither copied nor recycled.
        if (0f == radius) return source;
        if (null == source) return source;

        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap.Config config = source.getConfig();
        // A null config falls back to ARGB_8888, which keeps an alpha channel for the transparent
        // corners.
        Bitmap output = Bitmap.createBitmap(width, height, null == config ? Bitmap.Config.ARGB_8888 : config);

        Canvas canvas = new Canvas(output);
        RectF rectF = new RectF(0, 0, width, height);
        paint.setXfermode(clearMode);
        canvas.drawRoundRect(rectF, radius, radius, paint);

        paint.setXfermode(srcInMode);
        canvas.drawBitmap(source, 0f, 0f, paint);
        // The source is recycled here, so it must not be used once transform returns the new
        // bitmap.
        source.recycle();

        return output;
    }


    /**
     * Used by Picasso for caching.
     */
    @Override
    public String key() {
        // For radius 8f the key is RoundedCornersTransformation.8.0, so each radius is cached
        // separately.
        return RoundedCornersTransformation.class.getSimpleName() + "." + radius;
    }

}
