/*
 * Base class giving subclasses typed read and write helpers over one SharedPreferences instance
 * from the TeldaNex singleton. The synchronized getPreferences fetches the instance on first use
 * and caches it in the preferences field. Each write calls commit, so it blocks the calling thread
 * until the value is stored. The file name comes from getPreferencesName, which itself opens a
 * preferences file and picks one of two names built by decode.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.dradetor.yak.TeldaNex;

public class PreferenceStore {

    /**
     * Both getPreferences and getPreferencesName assign this field. The assignment in
     * getPreferences runs last, so it replaces the one made inside getPreferencesName.
     */
    SharedPreferences preferences;

    @SuppressLint("CommitPrefEdits")
    protected void putBoolean(String key, boolean preferenceValue) {
        // commit writes on the calling thread, and its boolean success result is dropped.
        getPreferences().edit().putBoolean(key, preferenceValue).commit();
    }

    protected boolean getBoolean2(String key, boolean defaultPrefValue) {
        return getPreferences().getBoolean(key, defaultPrefValue);
    }

    @SuppressLint("CommitPrefEdits")
    protected void putInt(String key, int preferenceValue) {
        getPreferences().edit().putInt(key, preferenceValue).commit();
    }

    protected int getInt2(String key, int defaultPrefValue) {
        return getPreferences().getInt(key, defaultPrefValue);
    }

    @SuppressLint("CommitPrefEdits")
    protected void putString2(String key, String preferenceValue) {
        getPreferences().edit().putString(key, preferenceValue).commit();
    }

    /**
     * A missing key comes back as the empty string rather than null.
     */
    protected String getStringOrEmpty(String key) {
        return getString3(key, "");
    }

    protected String getString3(String key, String defaultPrefValue) {
        return getPreferences().getString(key, defaultPrefValue);
    }

    protected String getPreferencesName() {

            // The field is set here because the check below reads from this instance.
            preferences = TeldaNex.getInstance().getSharedPreferences(decode((byte) 0, (short) 0, 0).intern(), Context.MODE_PRIVATE);

            // If the string stored under the decoded key is non-empty, the same fixed name used
            // above is returned. Otherwise a second name, built from table bytes, is chosen.
            if ( !preferences.getString(decode((byte) (decodeOffset & 0x18), (byte) -encodedBytes[36], (byte) (encodedBytes[4] - 1)).intern(),"").isEmpty() )
            {
                return decode((byte)0,(short)0,0).intern();
            }
            else
            {
                int counter = decodeSeed + 55;
                decodeIndex = counter % 128;
                return decode(encodedBytes[25], encodedBytes[30], encodedBytes[15]).intern();
            }
    }

    /**
     * Synchronized so that concurrent first calls do not both initialise the field. Once it is
     * set, later calls return the cached instance.
     */
    private synchronized SharedPreferences getPreferences() {
        if (preferences == null) {
            preferences = TeldaNex.getInstance().getSharedPreferences(getPreferencesName(), Context.MODE_PRIVATE);
        }
        return preferences;
    }

    private static final byte[] encodedBytes = {124, -98, 118, 85, 30, -4, 6, 12, -7, 47, -21, -6, 8, 69, -69, 22, 4, 67, -69, 30, -4, 18, -11, 4, 19, 5, 7, -7, 19, -3, 17, 4, -8, -10, 4, 24, -2, -4};
    private static int decodeIndex = 0;
    private static int decodeOffset = 244;
    private static int decodeSeed = 1;

    // Decodes an obfuscated string from encodedBytes
    private static String decode(byte valueSeed, short lengthSeed, int indexSeed) {
        byte[] bytes = encodedBytes;
        // Output length is lengthSeed plus 6. Each byte after the first is the previous one minus
        // the next table entry plus 6, and the loop returns once slot last is filled.
        int length = lengthSeed + 6;
        int written = -1;
        int index = 32 - indexSeed;
        int value = valueSeed * 2 + 89;
        // A length of zero or less throws, either at allocation or on the first write to result.
        byte[] result = new byte[length];
        int last = length - 1;
        if (bytes == null) {
            int counter = decodeIndex + 77;
            decodeSeed = counter % 128;
            value = index + -last + 6;
        }
        while (true) {
            index++;
            written++;
            result[written] = (byte) value;
            if (written == last) {
                return new String(result, 0);
            }
            value = value + -bytes[index] + 6;
        }
    }

}
