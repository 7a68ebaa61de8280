/*
 * Runnable that decodes an intent action from its own byte table and starts it from the captured
 * SplashActivity for a result under request code 7. All three decoder arguments come from the same
 * table entry.
 */
package unnamed;

import android.content.Intent;

import com.dradetor.yak.ui.activity.SplashActivity;

public class SplashLauncher implements Runnable {
    final SplashActivity activity;

    public SplashLauncher(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            byte key = encodedBytes[14];
            activity.startActivityForResult(new Intent(decode(key, key, key).intern()), 7);
        } catch (Exception e) {
            // Rethrows unchanged, so a failure such as ActivityNotFoundException reaches whoever
            // runs this Runnable; only unchecked exceptions can arise here, which lets run() keep
            // no throws clause.
            throw e;
        }
    }

    private static int index = 0;
    private static int nextIndex = 1;

    // Decodes an obfuscated string from encodedBytes
    private static String decode(int fact1, short fact2, int fact3) {
        int i = 0;
        // Reading starts at fact1*4 + 4, the first byte is fact3*2 + 97, and each later byte
        // subtracts the next table entry from the previous one.
        int encodedBytesIndex = fact1 * 4 + 4;
        int decodeByte = fact3 * 2 + 97;
        int decodedLength = fact2 * 4 + 30;
        byte[] source = encodedBytes;
        byte[] decodedBytes = new byte[decodedLength];
        if (source == null) {
            int counter = index + 119;
            nextIndex = counter % 128;
            decodeByte += -encodedBytesIndex;
            encodedBytesIndex++;
        }
        while (true) {
            decodedBytes[i++] = (byte) decodeByte;
            if (i == decodedLength) {
                return new String(decodedBytes, 0);
            }
            decodeByte += -source[encodedBytesIndex];
            encodedBytesIndex++;
        }
    }

    private static final byte[] encodedBytes = {25, 66, -31, 32, -13, 10, -14, 3, 6, 5, 54, -69, 14, -15, 0, 11, -5, 7, -12, 69, -41, 14, 3, -3, -22, 12, 14, -15, 0, 11, -5, 7, -12};

    private static int seed = 160;
}
