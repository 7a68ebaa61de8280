/*
 * Wraps one SharedPreferences file behind a lazily created singleton and exposes typed getters and
 * setters for flags, strings, an int, a locale, a date and a numeric limit. Most keys are not
 * literals but are rebuilt on every call by decodeString from the static table. A getter reaches
 * its setter's value only because both pass the same three arguments; the keys near the end are
 * plain string literals. The constructor picks which file backs the store, and every write commits
 * through the put helpers. The limit setter and setThirdFlag also push the change into the
 * Analytics singleton.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import java.util.Date;
import java.util.Locale;

public class PrefsStore {
    /**
     * Built by the first getInstance call and reused for every later one.
     */
    private static PrefsStore instance;

    @NonNull
    public static PrefsStore getInstance(@NonNull Context context) {
        // Only the first caller's context is used to open the preferences; later contexts are
        // ignored because the stored instance is returned.
        if (null == instance) {
            instance = new PrefsStore(context);
            return instance;
        }
        return instance;
    }

    /**
     * Opens the first file, then reads the raw string from it; a missing key reads as "". Only an
     * empty result switches prefs to the second file, so the store binds to the second file even
     * when that one is also empty.
     */
    private PrefsStore(@NonNull Context context) {
        // The same table byte is the decode seed and, OR'd with 0x100, the start offset; a
        // negative byte sign-extends, so the OR leaves it unchanged, while a non-negative one
        // gains 256.
        byte seed = (byte) encodedTable[323];
        prefs = context.getSharedPreferences(decodeString(seed, (short) (seed | 0x100), (byte) encodedTable[11]), Context.MODE_PRIVATE);

        // Fall back to the second preferences file when the first holds no raw value
        if (getRawString().isEmpty()) {
            // keyOffset is 168 here, so the offset passed is 165.
            prefs = context.getSharedPreferences(decodeString((byte) encodedTable[147], (short) (keyOffset - 3), (byte) encodedTable[60]), Context.MODE_PRIVATE);
        }
    }

    public void setFirstFlag(boolean val) {
        byte seed = (byte) encodedTable[127];
        putBooleanPref(decodeString(seed, (short) (seed | 0xe2), (byte) encodedTable[69]), val);
    }

    public boolean isFirstFlag() {
        byte seed = (byte) encodedTable[127];
        // An unset key reads as false.
        return getBooleanPref(decodeString(seed, (short) (seed | 0xe2), (byte) encodedTable[69]), false);
    }

    /**
     * The settings screen's notification switch, as PrefSaveCallback stores it with setFirstFlag.
     */
    public boolean isNotificationOn() {
        return isFirstFlag();
    }

    public void setSecondFlag(boolean val) {
        // Same key arguments as isSecondFlag, so the two stay paired.
        putBooleanPref(decodeString((byte) encodedTable[127], 129, (byte) encodedTable[92]), val);
    }

    public void setRawString(String s) {
        // The key arguments here differ from those used by getRawString, getDecodedString and
        // setRawValue.
        putStringPref(decodeString((byte) encodedTable[69], 88, (byte) encodedTable[17]), s);
    }

    public boolean isNinthFlag() {
        String s = decodeString((byte) encodedTable[267], 293, (byte) encodedTable[5]);

        // The default is true, so a fresh install reads this flag as on until setNinthFlag stores
        // false.
        return getBooleanPref(s, true);
    }

    public boolean isFourthFlag() {
        return getBooleanPref(decodeString((byte) encodedTable[18], (short) encodedTable[14], (byte) encodedTable[5]), false);
    }

    public boolean isFifthFlag() {
        return getBooleanPref(decodeString((byte) encodedTable[95], 203, (byte) encodedTable[48]), false);
    }

    public void setFifthFlag(boolean f) {
        putBooleanPref(decodeString((byte) encodedTable[95], 203, (byte) encodedTable[48]), f);
    }

    public void setNinthFlag(boolean val) {
        String s = decodeString((byte) encodedTable[267], 293, (byte) encodedTable[5]);

        putBooleanPref(s, val);
    }

    public String getDecodedString() {
        // Reads the same key as getRawString; an absent value reaches AppStringUtils.digestToHex
        // as "" rather than null.
        return AppStringUtils.digestToHex(getStringPref(decodeString((byte) encodedTable[17], (short) -encodedTable[15], (byte) encodedTable[95]), ""));
    }

    public String getRawString() {
        return getStringPref(decodeString((byte) encodedTable[17], (short) -encodedTable[15], (byte) encodedTable[95]), "");
    }

    public void setRawValue(String v) {
        // Writes the key that getRawString reads, which the constructor also checks when choosing
        // a file.
        putStringPref(decodeString((byte) encodedTable[17], (short) -encodedTable[15], (byte) encodedTable[95]), v);
    }

    public void setLocale(Locale locale) {
        String desc = decodeString((byte) encodedTable[84], 112, (byte) encodedTable[63]);

        // Language and country go in two separate commits; if only the first lands, getLocale sees
        // an incomplete pair and treats the locale as unsaved.
        putStringPref(desc, locale.getLanguage());

        putStringPref(decodeString((byte) encodedTable[84], 217, (byte) encodedTable[201]), locale.getCountry());
    }

    public void setLocaleFromString(String locale) {
        // String.split treats the decoded separator as a regex and drops trailing empty parts. A
        // value with the separator but nothing after it therefore yields one part and clears both
        // keys.
        String[] split = locale.split(decodeString((byte) -encodedTable[322], 288, (byte) encodedTable[267]));
        if (split.length == 2) {
            putStringPref(decodeString((byte) encodedTable[84], 112, (byte) encodedTable[63]), split[0]);
            putStringPref(decodeString((byte) encodedTable[84], 217, (byte) encodedTable[201]), split[1]);
        } else {
            // Storing null through the editor removes the key, so getLocale afterwards finds no
            // saved pair.
            putStringPref(decodeString((byte) encodedTable[84], 112, (byte) encodedTable[63]), null);
            putStringPref(decodeString((byte) encodedTable[84], 217, (byte) encodedTable[201]), null);
        }
    }

    /**
     * A complete saved pair wins. Otherwise api25 decides: false returns null and writes nothing,
     * true saves Locale.getDefault and returns it, so later calls find a saved locale.
     */
    public Locale getLocale(boolean api25) {
        String descOne = decodeString((byte) encodedTable[84], 112, (byte) encodedTable[63]);
        String descTwo = decodeString((byte) encodedTable[84], 217, (byte) encodedTable[201]);

        String lOne = getStringPref(descOne, null);
        String lTwo = getStringPref(descTwo, null);

        if (null != lOne && null != lTwo) {
            return new Locale(lOne, lTwo);
        }

        if (!api25) return null;

        // Store and return the system default when no complete locale is saved
        Locale defaultLocale = Locale.getDefault();

        putStringPref(descOne, defaultLocale.getLanguage());

        putStringPref(descTwo, defaultLocale.getCountry());

        return defaultLocale;
    }

    public void setLimitValue(String value) {
        // 168 | 0x13 gives offset 187. The string is committed before parsing, so a non-numeric
        // value is still stored and then parseInt throws before Analytics is told.
        putStringPref(decodeString((byte) encodedTable[130], (short) (keyOffset | 0x13), (byte) encodedTable[298]), value);

        Analytics analytics = Analytics.getInstance();

        analytics.setLimit(Integer.parseInt(value));
    }

    public int getLimit() {
        // 100 survives only if parsing fails. When the key is absent, the decoded default string
        // is parsed instead. A non-string stored under the key makes getString throw, which the
        // catch also covers.
        int lim = 100;

        try {
            String value = getStringPref(decodeString((byte) encodedTable[130], (short) (keyOffset | 0x13), (byte) encodedTable[298]),
                    decodeString((byte) 72, 312, (byte) encodedTable[147]));

            lim = Integer.valueOf(value);
        } catch (Exception e) {
            // stored value is not a number; keep the default
        }

        return lim;
    }

    /**
     * Example: a stored limit of 100, addition 5 and negate true store "95" and pass 95 to
     * Analytics. No lower or upper bound is applied.
     */
    public void addToLimit(int addition, boolean negate) {
        int currentVal = getLimit();

        if (negate) {
            addition = -addition;
        }

        this.setLimitValue(String.valueOf(currentVal + addition));
    }

    public boolean isAboveLimit(int id) {
        // The key is a decoded prefix followed by the id's decimal digits, e.g. id 7 appends "7".
        // Only setIntValue writes these keys, and always true.
        return getBooleanPref(decodeString((byte) encodedTable[232], 262, (byte) encodedTable[95]) + id, false);
    }

    public void setIntValue(int id) {
        // Nothing in this class sets such a key back to false.
        String key = decodeString((byte) encodedTable[232], 262, (byte) encodedTable[95]) + id;

        putBooleanPref(key, true);
    }

    public void setFifteenthFlag(boolean val) {
        putBooleanPref(decodeString((byte) encodedTable[11], 64, (byte) encodedTable[201]), val);
    }

    public boolean isSixthFlag() {
        // Defaults to true when unset, like isThirdFlag and isThirteenthFlag.
        return getBooleanPref(decodeString((byte) encodedTable[69], 337, (byte) encodedTable[4]), true);
    }

    public void setSixthFlag(boolean f) {
        putBooleanPref(decodeString((byte) encodedTable[69], 337, (byte) encodedTable[4]), f);
    }

    public boolean isEleventhFlag() {
        return getBooleanPref(decodeString((byte) encodedTable[92], 269, (byte) encodedTable[5]), false);
    }

    public void setEleventhFlag(boolean val) {
        putBooleanPref(decodeString((byte) encodedTable[92], 269, (byte) encodedTable[5]), val);
    }

    public boolean isThirdFlag() {
        return getBooleanPref(decodeString((byte) encodedTable[267], 80, (byte) encodedTable[92]), true);
    }

    public void setThirdFlag(boolean f) {
        putBooleanPref(decodeString((byte) encodedTable[267], 80, (byte) encodedTable[92]), f);

        // Analytics is called only after the commit returns, so anything it reads from these
        // preferences sees the new value.
        Analytics.getInstance().update();
    }

    public void setDefaultFlag(boolean f) {
        putBooleanPref(decodeString((byte) encodedTable[95], (short) -encodedTable[210], (byte) encodedTable[69]), f);
    }

    public boolean isFourteenthFlag() {
        return getBooleanPref(decodeString((byte) encodedTable[69], (short) encodedTable[45], (byte) encodedTable[17]), false);
    }

    public void setFourteenthFlag(boolean val) {
        putBooleanPref(decodeString((byte) encodedTable[69], (short) encodedTable[45], (byte) encodedTable[17]), val);
    }

    public String getTwelfthString() {
        byte seed = (byte) encodedTable[69];
        // OR-ing the seed with 0x80 gives this key's offset; setTwelfthString repeats the same
        // expression so both reach one key.
        return getStringPref(decodeString(seed, (short) (seed | 0x80), (byte) encodedTable[8]), "");
    }

    public void setTwelfthString(String val) {
        byte seed = (byte) encodedTable[69];
        putStringPref(decodeString(seed, (short) (seed | 0x80), (byte) encodedTable[8]), val);
    }

    public int getIntSetting() {
        // 168 | 0x41 gives offset 233. getInt throws if a non-int value was stored under this key.
        return getIntPref(decodeString((byte) encodedTable[18], (short) (keyOffset | 0x41), (byte) encodedTable[48]), 0);
    }

    public void setIntSetting(int value) {
        putIntPref(decodeString((byte) encodedTable[18], (short) (keyOffset | 0x41), (byte) encodedTable[48]), value);
    }

    public boolean isThirteenthFlag() {
        byte seed = (byte) encodedTable[92];
        return getBooleanPref(decodeString(seed, (short) (seed | 0xaf), (byte) encodedTable[130]), true);
    }

    public void setThirteenthFlag(boolean val) {
        byte seed = (byte) encodedTable[92];
        putBooleanPref(decodeString(seed, (short) (seed | 0xaf), (byte) encodedTable[130]), val);
    }

    public boolean isSeventhFlag() {
        return getBooleanPref(decodeString((byte) encodedTable[92], 360, (byte) encodedTable[170]), false);
    }

    public void setSeventhFlag(boolean flag) {
        putBooleanPref(decodeString((byte) encodedTable[92], 360, (byte) encodedTable[170]), flag);
    }

    public Date getDate() {
        byte keySeed = (byte) encodedTable[69];
        // An absent key reads as "" and returns null without calling DateUtils.
        String expiration = getStringPref(decodeString(keySeed, (short) (keySeed | 0xc0), (byte) encodedTable[147]), "");

        if (expiration.equals("")) {
            return null;
        }

        byte formatSeed = (byte) encodedTable[17];
        // Parses with the same decoded pattern that setDate formats with, so a date written by
        // setDate reads back in that pattern.
        return DateUtils
                .parseDate(expiration, decodeString(formatSeed, (short) (formatSeed | 0x13a), (byte) encodedTable[4]));
    }

    public void setDate(Date date) {
        byte formatSeed = (byte) encodedTable[17];
        String formatted = DateUtils
                .formatDate(date, decodeString(formatSeed, (short) (formatSeed | 0x13a), (byte) encodedTable[4]));

        byte keySeed = (byte) encodedTable[69];
        // The key uses the seed OR'd with 0xc0, matching getDate.
        putStringPref(decodeString(keySeed, (short) (keySeed | 0xc0), (byte) encodedTable[147]), formatted);
    }

    public String getLabel() {
        return getStringPref(decodeString((byte) encodedTable[11], 158, (byte) encodedTable[95]), "");
    }

    public void setLabel(String label) {
        putStringPref(decodeString((byte) encodedTable[11], 158, (byte) encodedTable[95]), label);
    }

    public boolean isSecondFlag() {
        return getBooleanPref(decodeString((byte) encodedTable[127], 129, (byte) encodedTable[92]), false);
    }

    public void setFourthFlag(boolean val) {
        putBooleanPref(decodeString((byte) encodedTable[18], (short) encodedTable[14], (byte) encodedTable[5]), val);
    }

    public boolean isLocationOptIn() {
        // From here on, keys are plain literals rather than decoded.
        return getBooleanPref("locationOptIn", false);
    }

    public void setLocationOptIn(boolean optIn) {
        putBooleanPref("locationOptIn", optIn);
    }

    public boolean isSocialEnabled() {
        return getBooleanPref("socialEnabled", false);
    }

    public void setSocialEnabled(boolean enabled) {
        putBooleanPref("socialEnabled", enabled);
    }

    public boolean isHandleEnabled() {
        return getBooleanPref("handleEnabled", false);
    }

    public void setHandleEnabled(boolean enabled) {
        putBooleanPref("handleEnabled", enabled);
    }

    public boolean isAnalyticsIdentified() {
        return getBooleanPref("analyticsIdentified", false);
    }

    public void setAnalyticsIdentified(boolean identified) {
        putBooleanPref("analyticsIdentified", identified);
    }

    public boolean isRatingPromptDisabled() {
        // Only the answered key decides this; the key written by setRatingPromptDismissed is not
        // consulted.
        return getBooleanPref("ratingPromptAnswered", false);
    }

    public void setRatingPromptAnswered(boolean answered) {
        putBooleanPref("ratingPromptAnswered", answered);
    }

    public void setRatingPromptDismissed(boolean dismissed) {
        putBooleanPref("ratingPromptDismissed", dismissed);
    }

    public int getLastVersionCode() {
        return getIntPref("lastVersionCode", 0);
    }

    public void saveMessageId(String messageId) {
        putStringPref("messageId", messageId);
    }

    /**
     * The user id, the saved locale and the last version code, for support messages. No
     * preference's key goes with them.
     */
    public String getDiagnostics() {
        // Passes false to getLocale so this never stores a default locale; an unsaved locale shows
        // as "null" through string concatenation.
        return "\nuser: " + getRawString() + "\nlocale: " + getLocale(false) + "\nversion: " + getLastVersionCode();
    }

    /**
     * Set in the constructor, at most twice there, and never reassigned afterwards.
     */
    private SharedPreferences prefs;

    public void putBooleanPref(final String key, final boolean val) {
        // commit writes on the calling thread and its success result is dropped. Each helper opens
        // its own editor, so multi-key updates such as setLocale are separate commits.
        prefs.edit().putBoolean(key, val).commit();
    }

    public void putIntPref(final String key, final int val) {
        prefs.edit().putInt(key, val).commit();
    }

    public void putLongPref(final String key, final long val) {
        prefs.edit().putLong(key, val).commit();
    }

    public void putStringPref(final String key, final String val) {
        prefs.edit().putString(key, val).commit();
    }

    public boolean getBooleanPref(final String key, final boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public int getIntPref(final String key, final int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public String getStringPref(final String key, final String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public long getLongPref(final String key, final long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    @NonNull
    public synchronized SharedPreferences getPreferences() {
        // Exposes whichever file the constructor chose, for callers that need keys not wrapped
        // here.
        return prefs;
    }

    // Encoded table from which preference keys and formats are decoded
    private static final byte[] encodedTable = new byte[]{91, 58, 48, 98, 1, 5, -11, -3, 3, -6, -2, 19, -11, 6, -1,
            -42, 33, 0, 11, -36, 29, 5, -3, 5, -2, -11, -26, 33, 5, -11, -3, 3, -6, -2, 19, -11, 6, -1, -27, 33, -19,
            19, 1, -2, -32, 18, 15, -24, 10, 0, -6, 13, -41, 27, 1, (byte) 251, 1, (byte) 235, 28, (byte) 245, 2, 2,
            3, 7, (byte) 253, (byte) 248, 1, 13, 1, 9, 3, (byte) 241, 2, (byte) 237, 15, 19, (byte) 245, 5, (byte) 249,
            (byte) 233, 34, (byte) 253, (byte) 254, 3, 4, 13, (byte) 243, 11, 13, (byte) 251, (byte) 245, (byte) 250,
            16, 2, (byte) 243, 17, (byte) 243, 6, 6, (byte) 254, (byte) 227, 15, 13, (byte) 247, (byte) 253, 3, -6, -2,
            19, -11, 6, -1, -26, 27, (byte) 252, (byte) 250, 9, (byte) 254, (byte) 242, 13, (byte) 218, 35, (byte) 244,
            (byte) 254, 11, (byte) 249, (byte) 231, 21, 13, (byte) 249, 14, (byte) 236, 6, (byte) 254, 9, (byte) 216, 41,
            (byte) 243, 1, 10, (byte) 249, (byte) 255, 2, (byte) 247, 13, (byte) 235, 2, 22, (byte) 230, 17, (byte) 255,
            (byte) 253, (byte) 253, (byte) 250, 22, (byte) 230, 23, (byte) 239, 13, 1, (byte) 246, 6, (byte) 255,
            (byte) 253, 10, (byte) 231, 27, (byte) 252, (byte) 250, 9, 12, (byte) 254, (byte) 193, 75, (byte) 240, 2,
            (byte) 195, 75, (byte) 232, 10, (byte) 244, 17, 2, (byte) 243, 1, (byte) 255, 13, (byte) 243, 9, (byte) 245,
            2, 14, (byte) 246, 17, (byte) 251, (byte) 244, 10, (byte) 219, 23, 18, (byte) 226, 8, 10, 0, (byte) 250,
            13, 2, (byte) 242, (byte) 249, 18, (byte) 207, 35, 0, 9, (byte) 232, 15, 13, (byte) 247, (byte) 253, 3,
            (byte) 252, (byte) 255, (byte) 254, (byte) 242, 13, (byte) 218, 35, (byte) 244, (byte) 254, 11, (byte) 249,
            (byte) 222, 44, 6, (byte) 249, 6, (byte) 254, 7, 7, (byte) 248, (byte) 245, 3, 13, (byte) 207, 47, 0,
            (byte) 227, 33, (byte) 237, 17, 2, (byte) 255, 5, 10, (byte) 240, 12, 7, (byte) 239, 13, 7, (byte) 200, 43,
            0, 3, 8, (byte) 238, (byte) 255, 24, 14, 0, (byte) 238, 6, (byte) 254, (byte) 201, 10, (byte) 207, 35, 4, 5,
            (byte) 249, (byte) 223, 41, 3, (byte) 241, 2, (byte) 241, 15, 13, (byte) 247, (byte) 253, 3, (byte) 252,
            (byte) 255, 16, 2, (byte) 238, 8, 10, 20, (byte) 239, 5, (byte) 249, 10, (byte) 249, (byte) 233, 33, 5,
            (byte) 245, (byte) 253, 3, (byte) 250, (byte) 254, 19, (byte) 245, 6, (byte) 255, 5, (byte) 255, 0, 0, 0,
            0, (byte) 180, 32, 0, (byte) 224, 55, 0, (byte) 195, 45, (byte) 211, 33, 0, (byte) 242, 51, 0, (byte) 205,
            57, 0, (byte) 180, 51, (byte) 205, 5, (byte) 254, (byte) 245, (byte) 230, 33, 5, (byte) 245, (byte) 253, 3,
            (byte) 250, (byte) 254, 19, (byte) 245, 6, (byte) 255, 5, (byte) 210, 41, (byte) 243, 1, 10, (byte) 249,
            (byte) 255, 10, (byte) 219, 23, 18, (byte) 222, 30, (byte) 242, 13, (byte) 212, 38, 3, 8};

    /**
     * Base for several offsets: minus 3 gives 165, OR 0x13 gives 187, OR 0x41 gives 233.
     */
    private static int keyOffset = 80 + 88;

    private static String decodeString(byte seed, int offset, short len) {
        // The third argument counts down from 25, e.g. 5 gives a 20-character string. An argument
        // of 25 makes a zero-length array, so the first store throws, and anything above 25 throws
        // at allocation.
        len = (short) (25 - len);
        byte[] chars = new byte[len];

        // The first character is 121 minus the seed; later ones add successive table bytes, so
        // with made-up numbers seed 10 and next byte 3 yield 111 then 114.
        int key = 121 - seed;
        // Each character is the running sum of the seed and the following table bytes
        for (int i = 0, b = offset + 4; ; ) {
            // The int sum is truncated to a byte. The hibyte-0 String constructor below then maps
            // each byte to a char from 0 to 255.
            chars[i++] = (byte) key;
            // intern makes repeated decodes of the same arguments return one shared String
            // instance.
            if (i == len) return new String(chars, 0).intern();
            // b starts at offset+4 and is pre-incremented, so a string of n characters reads table
            // indexes offset+5 through offset+3+n.
            key += encodedTable[++b];
        }
    }

}
