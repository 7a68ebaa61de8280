/*
 * Stateless static helpers around the camera and captured photos. The sampled decoders read the
 * image bounds first and then decode at a power-of-two reduction chosen by sampleSizeFor. Size
 * selection turns every width and height into long and short sides, so portrait and landscape
 * sizes compare alike. selectBestPictureSize falls back to getOptimalSizeByRatio when no size has
 * the aspect ratio within the limits.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.internal.Util;

/**
 * Camera and photo helpers: image files for captures, sampled decoding for on-screen copies,
 * choosing preview and picture sizes, opening a camera by facing, and saving to the gallery.
 */
public class CameraHelper {
    /** Longest side, in pixels, of the reduced copies the screens show. */
    private static final int SAMPLED_MAX_SIZE = 1024;
    /**
     * Largest gap between long-to-short ratios still counted as the same aspect; 16:9 (1.78) and
     * 4:3 (1.33) differ by 0.44, so they never match.
     */
    private static final double ASPECT_TOLERANCE = 0.1;

    public static File createImageFile(Context context) throws IOException {
        // getExternalFilesDir returns null when shared storage is unavailable, hence the fallback
        // to the cache directory.
        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (storageDir == null) {
            storageDir = context.getCacheDir();
        }
        // createTempFile puts a random part between the prefix and the .jpg suffix, so names made
        // in the same second still differ.
        return File.createTempFile(generateFileName(), ".jpg", storageDir);
    }

    public static String generateFileName() {
        return "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + "_";
    }

    public static Bitmap decodeSampledFile(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only pass: no pixels are allocated, only outWidth and outHeight are filled. If
        // the file cannot be decoded they are -1, sampleSizeFor returns 1 and the second decode
        // returns null.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        options.inSampleSize = sampleSizeFor(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    public static Bitmap decodeSampledStream(InputStream stream) {
        // The bytes are kept in memory because the two decoding passes must both read the same
        // data, and a stream can be read only once.
        byte[] data = readAll(stream);
        if (data == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        options.inSampleSize = sampleSizeFor(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    public static Bitmap decodeStream(InputStream stream) {
        return BitmapFactory.decodeStream(stream);
    }

    /**
     * The size whose aspect ratio is nearest to width:height (either way round), and of those the
     * one whose short side is nearest to the view's short side.
     */
    public static Camera.Size getOptimalSizeByRatio(List<Camera.Size> sizes, int width, int height) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        // The ratio is always long side over short side, and Math.max(1, ...) keeps a zero-sized
        // view from dividing by zero; 1080x1920 gives 1.78 and a target short side of 1080.
        double targetRatio = (double) Math.max(width, height) / Math.max(1, Math.min(width, height));
        int targetShortSide = Math.min(width, height);
        Camera.Size optimal = null;
        double minDiff = Double.MAX_VALUE;
        for (Camera.Size size : sizes) {
            double ratio = (double) Math.max(size.width, size.height) / Math.min(size.width, size.height);
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) {
                continue;
            }
            // Among sizes within tolerance, the one whose short side is closest to the view's
            // wins; on a tie the earlier size is kept because the test is strict.
            int diff = Math.abs(Math.min(size.width, size.height) - targetShortSide);
            if (diff < minDiff) {
                optimal = size;
                minDiff = diff;
            }
        }
        // No size was within tolerance, so minDiff is still Double.MAX_VALUE and this pass takes
        // the size with the nearest ratio, however large its gap.
        if (optimal == null) {
            for (Camera.Size size : sizes) {
                double ratio = (double) Math.max(size.width, size.height) / Math.min(size.width, size.height);
                double diff = Math.abs(ratio - targetRatio);
                if (diff < minDiff) {
                    optimal = size;
                    minDiff = diff;
                }
            }
        }
        return optimal;
    }

    /**
     * Of the preview sizes with the picture's aspect ratio that fit in maxWidth x maxHeight, the
     * smallest that still covers the texture; else the largest of them; else the one nearest to
     * the texture's ratio.
     */
    public static Camera.Size selectBestPictureSize(List<Camera.Size> sizes, int textureWidth, int textureHeight,
                                                    int maxWidth, int maxHeight, Camera.Size aspectRatio) {
        int longTexture = Math.max(textureWidth, textureHeight);
        int shortTexture = Math.min(textureWidth, textureHeight);
        int longMax = Math.max(maxWidth, maxHeight);
        int shortMax = Math.min(maxWidth, maxHeight);
        List<Camera.Size> bigEnough = new ArrayList<>();
        List<Camera.Size> notBigEnough = new ArrayList<>();
        for (Camera.Size size : sizes) {
            int longSide = Math.max(size.width, size.height);
            int shortSide = Math.min(size.width, size.height);
            // Exact aspect test by cross-multiplying in long so large sides cannot overflow int:
            // 1920x1080 against 16x9 gives 17280 on both sides.
            boolean sameRatio = (long) longSide * Math.min(aspectRatio.width, aspectRatio.height)
                    == (long) shortSide * Math.max(aspectRatio.width, aspectRatio.height);
            if (sameRatio && longSide <= longMax && shortSide <= shortMax) {
                if (longSide >= longTexture && shortSide >= shortTexture) {
                    bigEnough.add(size);
                } else {
                    notBigEnough.add(size);
                }
            }
        }
        if (!bigEnough.isEmpty()) {
            return Collections.min(bigEnough, new SizeAreaComparator());
        }
        if (!notBigEnough.isEmpty()) {
            return Collections.max(notBigEnough, new SizeAreaComparator());
        }
        // This fallback ignores maxWidth, maxHeight and the requested aspect ratio.
        return getOptimalSizeByRatio(sizes, textureWidth, textureHeight);
    }

    /** Opens the first camera facing the given way, or returns null when none can be opened. */
    public static Camera openCamera(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                try {
                    // Camera.open throws a RuntimeException when the camera is in use or cannot be
                    // connected; then null is returned without trying any later camera of the same
                    // facing.
                    return Camera.open(i);
                } catch (RuntimeException e) {
                    AppLogger.logException(CameraHelper.class, e.getMessage(), e);
                    return null;
                }
            }
        }
        return null;
    }

    public static boolean hasCameraFeature(Context context) {
        PackageManager pm = context.getPackageManager();
        return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA) || pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
    }

    public static String insertImage(ContentResolver resolver, Bitmap bitmap, String title, String description) {
        // Returns the new gallery entry's URI as a string, or null when the insert fails.
        return MediaStore.Images.Media.insertImage(resolver, bitmap, title, description);
    }

    private static int sampleSizeFor(int width, int height) {
        int sampleSize = 1;
        // Doubles the power-of-two sample size while the halved long side would still be at least
        // 1024. For example, 4000x3000 gives 2 because 4000/4 = 1000 falls short, so the image
        // decodes to 2000x1500.
        while (Math.max(width, height) / (sampleSize * 2) >= SAMPLED_MAX_SIZE) {
            sampleSize *= 2;
        }
        return sampleSize;
    }

    private static byte[] readAll(InputStream stream) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[16384];
        try {
            for (int n; (n = stream.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            stream.close();
        } catch (IOException e) {
            AppLogger.logException(CameraHelper.class, e.getMessage(), e);
            // On a read error the stream is closed quietly and any bytes already read are dropped.
            Util.closeQuietly(stream);
            return null;
        }
        return out.toByteArray();
    }
}
