/*
 * Serializable settings holding two strings and an integer limit. Both strings are decoded at
 * construction from a static byte table, and each value can be replaced by an optional AppConfig2.
 */
package unnamed;

import android.support.annotation.Nullable;

import java.io.Serializable;

public class Settings2 implements Serializable {

    /**
     * Sets the default limit and the two decoded strings with no overrides applied.
     */
    public Settings2() {
        limit = 30000;
        primary = decode(28, (byte) -encodedBytes[24], (byte) (-encodedBytes[24] - 1)).intern();
        secondary = decode(encodedBytes[24], (byte) (encodedBytes[24] + 1), (byte) -encodedBytes[24]).intern();
    }

    public Settings2(@Nullable AppConfig2 appConfig) {
        limit = 30000;
        primary = decode(28, (byte) -encodedBytes[24], (byte) (-encodedBytes[24] - 1)).intern();
        secondary = decode(encodedBytes[24], (byte) (encodedBytes[24] + 1), (byte) -encodedBytes[24]).intern();
        // With a null config the decoded defaults remain. Otherwise each getter receives the
        // current default as its argument and its result replaces that field.
        if (appConfig != null) {
            limit = appConfig.getYakarmaThreshold(limit);
            primary = appConfig.getEntryText(primary);
            secondary = appConfig.getApplicationUrl(secondary);
        }
    }

    public String primary;
    public String secondary;
    public int limit;

    /**
     * Delta table read by decode. The starting index and the length chosen in each call determine
     * which entries are read.
     */
    private static final byte[] encodedBytes = new byte[]{71, 84, 78, (byte) 184, 14, 2, (byte) 254, (byte) 204, (byte) 247, 2, 58, 10, 2, (byte) 193, 59, 7, (byte) 197, 57, 11, 5, (byte) 253, 8, (byte) 190, 61, (byte) 255, 5, 3, (byte) 216, 48, (byte) 247, 12, 5, 10, 49, 2, (byte) 254, 15, (byte) 169, 86, (byte) 253, (byte) 179, 68, 5, (byte) 189, 67, (byte) 193, 59, 18, 4, (byte) 183, 59, 10, 12, (byte) 183, 52, 21, 13, (byte) 179};

    private static int seed = 121;
    private static int decodeStep = 1;
    private static int decodeIndex = 0;

    /**
     * Builds a string byte by byte. The first byte is 65 + magic3 * 39, and each following byte is
     * the previous one plus encodedBytes[index] minus 2.
     */
    private static String decode(int magic1, int magic2, byte magic3) {
        // Length shrinks by 4 per unit of magic2. For example, magic2 = 5 gives 30 - 20 = 10
        // bytes. It must stay positive for the array to be valid.
        int length = 30 - magic2 * 4;
        int index = magic1 + 4;
        int value = 65 + magic3 * 39;
        byte[] bytes = new byte[length];
        int n = 0;
        // Each output byte is the previous one shifted by the next entry of encodedBytes
        while (true) {
            bytes[n++] = (byte) value;
            // The index advances before the next delta is read, so the first entry used is at
            // magic1 + 5.
            index++;
            if (n == length) {
                // The hibyte constructor with 0 maps each byte to the char of its unsigned value,
                // so no charset is involved.
                return new String(bytes, 0);
            }
            value = value + encodedBytes[index] - 2;
            decodeIndex = (decodeStep + 45) % 128;
        }
    }
}
