// Stands in for the image-cropper library's bitmap helpers: decodes an image from a URI at a
// sample size that fits a wanted size, turns it upright from its EXIF orientation, crops the area
// of four corner points out of a bitmap or a URI, and writes a bitmap to a URI.
package com.theartofdev.edmodo.cropper;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.support.media.ExifInterface;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The crop is always the axis-aligned bounding box of the four points in the turned bitmap. For a
 * turn that is not a multiple of 90 degrees, this keeps the empty corners the turn creates. The
 * library instead crops the turned rectangle itself. Cropping from a URI decodes once at the
 * computed sample size. An out-of-memory error is not retried at a larger sample size, as the
 * library does. Instead the error reaches the caller.
 */
public final class BitmapUtils {
    private BitmapUtils() {
    }

    public static DecodeResult decodeSampledBitmap(Context context, Uri uri, int reqWidth, int reqHeight) throws IOException {
        ContentResolver resolver = context.getContentResolver();
        BitmapFactory.Options options = decodeImageBounds(resolver, uri);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("Failed to decode image bounds: " + uri);
        }
        options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);
        Bitmap bitmap = decodeImage(resolver, uri, options);
        return new DecodeResult(bitmap, options.inSampleSize);
    }

    public static RotateResult rotateBitmapByExif(Bitmap bitmap, Context context, Uri uri) {
        int degrees = 0;
        try (InputStream stream = context.getContentResolver().openInputStream(uri)) {
            if (stream != null) {
                ExifInterface exif = new ExifInterface(stream);
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                    degrees = 90;
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                    degrees = 180;
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                    degrees = 270;
                }
            }
        } catch (IOException e) {
            degrees = 0;
        }
        return new RotateResult(rotate(bitmap, degrees), degrees);
    }

    /**
     * Crops from the image at the URI: it is decoded at the sample size that fits the original
     * size into the wanted one, then cropped like {@link #cropBitmap}. Points and sizes are in the
     * original image's pixels.
     */
    public static Bitmap cropBitmapFromUri(Context context, Uri uri, float[] points, int degreesRotated,
                                           int orgWidth, int orgHeight, boolean fixAspectRatio,
                                           int aspectRatioX, int aspectRatioY, int reqWidth, int reqHeight) throws IOException {
        Rect rect = getRectFromPoints(points, orgWidth, orgHeight);
        int sampleSize = reqWidth > 0 && reqHeight > 0
                ? calculateInSampleSize(rect.width(), rect.height(), reqWidth, reqHeight) : 1;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap full = decodeImage(context.getContentResolver(), uri, options);
        float[] scaled = new float[points.length];
        for (int i = 0; i < points.length; i++) {
            scaled[i] = points[i] / sampleSize;
        }
        Bitmap cropped = cropBitmap(full, scaled, degreesRotated, fixAspectRatio, aspectRatioX, aspectRatioY);
        if (cropped != full) {
            full.recycle();
        }
        return cropped;
    }

    /**
     * Crops the bounding box of the four points (given in the bitmap's pixels, before rotation)
     * out of the bitmap turned by the given degrees. With a fixed aspect ratio the box is trimmed
     * around its centre to that ratio.
     */
    public static Bitmap cropBitmap(Bitmap bitmap, float[] points, int degreesRotated, boolean fixAspectRatio,
                                    int aspectRatioX, int aspectRatioY) {
        Matrix matrix = rotationMatrix(bitmap.getWidth(), bitmap.getHeight(), degreesRotated);
        float[] mapped = points.clone();
        matrix.mapPoints(mapped);
        Bitmap rotated = rotate(bitmap, degreesRotated);
        Rect rect = getRectFromPoints(mapped, rotated.getWidth(), rotated.getHeight());
        if (fixAspectRatio && aspectRatioX > 0 && aspectRatioY > 0) {
            float ratio = aspectRatioX / (float) aspectRatioY;
            int width = rect.width();
            int height = rect.height();
            if (width > height * ratio) {
                width = Math.round(height * ratio);
            } else {
                height = Math.round(width / ratio);
            }
            int left = rect.left + (rect.width() - width) / 2;
            int top = rect.top + (rect.height() - height) / 2;
            rect.set(left, top, left + width, top + height);
        }
        Bitmap cropped = Bitmap.createBitmap(rotated, rect.left, rect.top, Math.max(1, rect.width()), Math.max(1, rect.height()));
        if (rotated != bitmap && rotated != cropped) {
            rotated.recycle();
        }
        return cropped;
    }

    public static void writeBitmapToUri(Context context, Bitmap bitmap, Uri uri, Bitmap.CompressFormat format,
                                        int quality) throws IOException {
        try (OutputStream stream = ContentResolver.SCHEME_FILE.equals(uri.getScheme())
                ? new FileOutputStream(uri.getPath()) : context.getContentResolver().openOutputStream(uri)) {
            if (stream == null) {
                throw new FileNotFoundException("No stream for " + uri);
            }
            bitmap.compress(format, quality, stream);
        }
    }

    /** The matrix turning a width x height image by the degrees, moved back to start at 0,0. */
    static Matrix rotationMatrix(float width, float height, int degrees) {
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees);
        RectF bounds = new RectF(0, 0, width, height);
        matrix.mapRect(bounds);
        matrix.postTranslate(-bounds.left, -bounds.top);
        return matrix;
    }

    /** The bounding box of the points, kept inside the image. */
    static Rect getRectFromPoints(float[] points, int imageWidth, int imageHeight) {
        float left = Float.MAX_VALUE;
        float top = Float.MAX_VALUE;
        float right = -Float.MAX_VALUE;
        float bottom = -Float.MAX_VALUE;
        for (int i = 0; i + 1 < points.length; i += 2) {
            left = Math.min(left, points[i]);
            right = Math.max(right, points[i]);
            top = Math.min(top, points[i + 1]);
            bottom = Math.max(bottom, points[i + 1]);
        }
        return new Rect(Math.max(0, Math.round(left)), Math.max(0, Math.round(top)),
                Math.min(imageWidth, Math.round(right)), Math.min(imageHeight, Math.round(bottom)));
    }

    private static Bitmap rotate(Bitmap bitmap, int degrees) {
        if (degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private static int calculateInSampleSize(int width, int height, int reqWidth, int reqHeight) {
        int sampleSize = 1;
        if (reqWidth > 0 && reqHeight > 0) {
            while (height / (sampleSize * 2) >= reqHeight && width / (sampleSize * 2) >= reqWidth) {
                sampleSize *= 2;
            }
        }
        return sampleSize;
    }

    private static BitmapFactory.Options decodeImageBounds(ContentResolver resolver, Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream stream = resolver.openInputStream(uri)) {
            BitmapFactory.decodeStream(stream, null, options);
        }
        options.inJustDecodeBounds = false;
        return options;
    }

    private static Bitmap decodeImage(ContentResolver resolver, Uri uri, BitmapFactory.Options options) throws IOException {
        try (InputStream stream = resolver.openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(stream, null, options);
            if (bitmap == null) {
                throw new IOException("Failed to decode image: " + uri);
            }
            return bitmap;
        }
    }

    public static final class DecodeResult {
        public final Bitmap bitmap;
        public final int sampleSize;

        DecodeResult(Bitmap bitmap, int sampleSize) {
            this.bitmap = bitmap;
            this.sampleSize = sampleSize;
        }
    }

    public static final class RotateResult {
        public final Bitmap bitmap;
        public final int degrees;

        RotateResult(Bitmap bitmap, int degrees) {
            this.bitmap = bitmap;
            this.degrees = degrees;
        }
    }
}
