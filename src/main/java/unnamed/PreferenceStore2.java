/*
 * Keeps boolean flags, keyed by integer, in one SharedPreferences file that is opened lazily and
 * held in a static field. The flag methods turn the code into decimal text and go through
 * getBoolean and putBoolean, which both call getPreferences. On its first call, getPreferences
 * builds the file name from the byte table with decodeString and opens the file in private mode
 * through the application instance.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

import com.dradetor.yak.TeldaNex;

public class PreferenceStore2 {
    private static SharedPreferences preferences;
    private static int cursor = 0;
    private static int seed = 1;
    private static final byte[] encodedKey = new byte[] { 100, -59, 108, 10, -30, 15,
   -4, 4, 15, 30, -27, 20, 6, 8, -6, 20, -2, 18, 5, -7 };
    private static int keyMask = 252;

    public static boolean getFlag(int flagCode) {
        try {
            // The key is the decimal text, so flag 7 reads key "7"; a key that is absent reads as
            // false.
            return getBoolean(String.valueOf(flagCode), false);
        } catch (Exception e) {
            throw  e;
        }
    }

    // Returns true when the flag has not been set yet.
    public static boolean isFlagUnset(int flagCode) {
        while (true) {
            // This is the negation of getFlag, so a flag stored as false also counts as unset.
            if(getFlag(flagCode)) {
                return false;
            }else{

                return true;
            }
        }
    }

    public static void setFlag(int flagCode) {

        putBoolean(String.valueOf(flagCode), true);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getPreferences().getBoolean(key, defaultValue);
    }

    @SuppressLint("CommitPrefEdits")
    public static void putBoolean(String key, boolean value) {
        // commit writes to storage before returning rather than in the background.
        getPreferences().edit().putBoolean(key, value).commit();
    }

    public static SharedPreferences getPreferences() {
        if (PreferenceStore2.preferences != null) {
            return PreferenceStore2.preferences;
        }
        final TeldaNex instance = TeldaNex.getInstance();
        final byte first = (byte) (PreferenceStore2.encodedKey[16] + 1);
        final byte second = (byte) (first + 1);
        final String s = PreferenceStore2.decodeString(first, second, (byte) second).intern();
        PreferenceStore2.preferences = instance.getSharedPreferences(s, 0x0);
        return PreferenceStore2.preferences;
    }

    // Decodes the preferences file name from the encoded byte table.
    private static String decodeString(final int offset, final byte start, final int length) {
        // The output is length*2+17 bytes long. Each byte after the first is the previous one
        // minus the next table entry plus 7, and table reads start at offset+5.
        final byte[] name = new byte[length * 2 + 17];
        final byte[] table = encodedKey;
        int value = start * 2 + 68;
        int index = offset + 4;
        int i = 0;
        while (true) {
            name[i] = (byte) value;
            index++;
            if (i == name.length - 1) {
                break;
            }
            i++;
            PreferenceStore2.cursor = (PreferenceStore2.seed + 37) % 128;
            value = value + -table[index] + 7;
            PreferenceStore2.cursor = (PreferenceStore2.seed + 105) % 128;
        }
        // With a high byte of 0, this constructor maps each byte to a char from 0 to 255.
        return new String(name, 0);
    }
}
