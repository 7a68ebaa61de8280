/*
 * Runnable that decodes an intent action from its own byte table and starts it from the captured
 * SplashActivity for a result under request code 6. Unlike SplashLauncher, this decoder adds table
 * entries instead of subtracting them and takes its arguments from two different entries.
 */
package unnamed;

import android.content.Intent;

import com.dradetor.yak.ui.activity.SplashActivity;

public class SplashStarter implements Runnable {
    final SplashActivity activity;

    public SplashStarter(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startActivityForResult(new Intent(decode(encodedBytes[14], encodedBytes[14], encodedBytes[27]).intern()), 6);
    }

    private static int index = 0;
    private static int nextIndex = 1;

    // Decodes an obfuscated string from encodedBytes
    private static String decode(byte fact1, short fact2, int fact3) {
        // The first byte is 97 - fact1*2 and the length is 41 - fact2*3; each later byte adds
        // source[fact3 + 5], source[fact3 + 6] and so on to the previous one.
        int encodedBytesIndex = fact3 + 4;
        int decodeByte = 97 - fact1 * 2;
        // A fact2 of 14 or more makes the length negative and the allocation throws; a length of 0
        // cannot occur, since 41 is not a multiple of 3.
        int decodedLength = 41 - fact2 * 3;
        byte[] source = encodedBytes;
        int i = 0;
        byte[] decodedBytes = new byte[decodedLength];
        int lastIndex = decodedLength - 1;
        if (source == null) {
            decodeByte = encodedBytesIndex + decodeByte;
        }
        while (true) {
            decodedBytes[i] = (byte) decodeByte;
            if (i == lastIndex) {
                return new String(decodedBytes, 0);
            }
            int previous = decodeByte;
            encodedBytesIndex++;
            int delta = source[encodedBytesIndex];
            i++;
            int counter = nextIndex + 87;
            index = counter % 128;
            decodeByte = previous + delta;
        }
    }

    private static final byte[] encodedBytes = {56, 115, 84, 30, 13, -10, 14, -3, -6, -5, -54, 69, -14, 15, 0, -11, 5, -7, 12, -69, 30, 3, -12, -2, 19, -11, 6, -1, 17, -12, -4 ,6, -3, -15, 2, 26, -12, -14, 15, 0, -11, 5, -7, 12};

    private static int seed = 218;
}
