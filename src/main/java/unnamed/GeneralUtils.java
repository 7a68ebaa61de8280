package unnamed;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Queue;

/**
 * Helper class for hex encoding, bitmap sizes, thread checks and collections.
 */
public final class GeneralUtils{
    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();
    private static final char[] SCRATCH_64 =  new char[64];
    private static final char[] SHA1_BUFFER = new char[40];

    public static String toHex(final byte[] input) {
        // Lock the shared scratch array so concurrent callers cannot overwrite each other's digits
        // before the String is built.
        synchronized (SCRATCH_64) {
            final char[] buffer = input.length * 2 <= SCRATCH_64.length
                    ? SCRATCH_64 : new char[input.length * 2];
            return encodeHex(input, buffer);
        }
    }

    private static String encodeHex(final byte[] input, final char[] result) {
        for (int i = 0; i < input.length; i++) {
            // Mask to 0..255 so negative bytes index HEX_DIGITS correctly; e.g. byte -1 becomes
            // 255, which writes "ff".
            final int masked = input[i] & 0xFF;
            result[i * 2] = HEX_DIGITS[masked >>> 4];
            result[i * 2 + 1] = HEX_DIGITS[masked & 15];
        }
        // The String copies the array, so the scratch buffer can be reused once the lock is
        // released.
        return new String(result, 0, input.length * 2);
    }

    @TargetApi(19)
    public static int getBitmapSize(Bitmap bitmap) {
        if(Build.VERSION.SDK_INT >= 19){
            // A NullPointerException here falls through to the row-based size below.
            try {
                return bitmap.getAllocationByteCount();
            }catch(NullPointerException ignored){}
        }
        // Used before API 19, e.g. 100 rows of 400 bytes gives 40000.
        return bitmap.getHeight() * bitmap.getRowBytes();
    }//getBitmapSize(Bitmap)

    public static int getBitmapByteCount(int width, int height, Bitmap.Config config) {
        // e.g. 100 x 50 at ARGB_8888 is 100*50*4 = 20000 bytes; very large sizes overflow int.
        return width * height * getBytesPerPixel(config);
    }//getBitmapByteCount(int, int, Bitmap.Config)

    private static int getBytesPerPixel(Bitmap.Config config) {
        // A null config is sized as ARGB_8888, four bytes per pixel.
        if (config == null) {
            config = Bitmap.Config.ARGB_8888;
        }//if

        int bytesPerPixel;
        switch(config) {
            case ALPHA_8:
                bytesPerPixel = 1;
                break;
            case RGB_565:
            case ARGB_4444:
                bytesPerPixel = 2;
                break;
            // Every other config, including ARGB_8888, counts as four bytes.
            default:
                bytesPerPixel = 4;
        }//switch

        return bytesPerPixel;
    }//getBytesPerPixel(Bitmap.Config)

    public static boolean areDimensionsPositive(int width, int height) {
        return isPositiveDimension(width) && isPositiveDimension(height);
    }

    /** Integer.MIN_VALUE is accepted as a valid dimension. */
    private static boolean isPositiveDimension(int dimen) {
        return dimen > 0 || dimen == Integer.MIN_VALUE;
    }//isPositiveDimension(int)

    /**
     * Throws an {@code IllegalArgumentException} if this thread is not the
     * app's main thread
     */
    public static void assertMainThread(){
        if (!(isMainThread())) {
            throw new IllegalArgumentException(
                    "You must call this method on the main thread");
        }//if
    }//assertMainThread()

    /**
     * Whether the current thread is the app's main Thread
     * @return If the current thread is the app's main Thread
     */
    public static boolean isMainThread(){
        return Looper.myLooper() == Looper.getMainLooper();
    }//isMainThread()

    /**
     * Whether the current thread is not the main Thread
     * @return If the current thread is not the app's main Thread
     */
    public static boolean isNotMainThread(){
        return !isMainThread();
    }//isNotMainThread()

    /**
     * Create a new {@link Queue} of the specified size
     * @param size The starting size of the queue
     * @param <T> The type of object that the queue will hold
     * @return A shiny new Queue!
     */
    public static <T> Queue<T> createQueue(int size) {
        return new ArrayDeque<T>(size);
    }//createQueue(int)

    public static <T> List<T> copyToList(Collection<T> collection){
        List<T> list = new ArrayList<T>(collection.size());
        for(T item: collection)
            list.add(item);
        return list;
    }//copyToList
}//GeneralUtils
