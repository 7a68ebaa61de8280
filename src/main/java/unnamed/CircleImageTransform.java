/*
 * Picasso transformation that crops a bitmap to its centred square and redraws it as an
 * anti-aliased circle. Its key string is rebuilt from a byte table so the cache can tell its
 * results apart.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

public class CircleImageTransform implements Transformation {
    private static final byte[] ENCODED_KEY = new byte[]{69, -82, 2, -51, -9, -12, 12, -12, 4};

    @Override
    public Bitmap transform(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        int size = Math.min(width, height);
        // Centres the square crop: for a 300x200 source, size is 200 and the crop starts at x 50,
        // y 0. createBitmap can return the source itself when no crop is needed, which is why
        // recycling is guarded.
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - size) / 2, (source.getHeight() - size) / 2, size, size);
        if(cropped != source) {
            source.recycle();
        }

        Bitmap result = Bitmap.createBitmap(size, size, cropped.getConfig());
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // CLAMP repeats edge pixels outside the bitmap, but the circle never leaves the
        // size-by-size area, so only cropped pixels appear.
        BitmapShader shader = new BitmapShader(cropped, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);
        float radius = (float)size / 2.0F;
        canvas.drawCircle(radius, radius, radius, paint);
        // The shader has already drawn into result, so the cropped copy can be freed before
        // returning.
        cropped.recycle();
        return result;
    }

    @Override
    public String key() {
        // Interned so repeated calls return the same String instance.
        return decodeString(0, 0, (short) 0).intern();
    }

    // Builds the key string from ENCODED_KEY, each byte derived from the previous one.
    private static String decodeString(int valueOffset, int indexOffset, short lengthOffset) {
        // With the zero arguments passed by key, the loop starts at table index 4 and writes
        // length bytes. Each byte after the first is the previous value minus a table entry minus
        // 3.
        int index = 4 - indexOffset * 4;
        int length = 6 - lengthOffset * 2;
        int value = 99 - valueOffset * 4;
        byte[] result = new byte[length];
        int last = length - 1;
        int position = 0;

        while(true) {
            result[position] = (byte)value;
            if(position++ == last) {
                break;
            }

            value = value - ENCODED_KEY[index] - 3;
            index++;
        }

        // The hibyte constructor puts 0 in each char's high byte, so each byte becomes one char in
        // the 0 to 255 range.
        return new String(result, 0);
    }
}
