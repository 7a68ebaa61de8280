/*
 * Static helpers for string, file, time and locale handling in an Android app. Nearly every string
 * literal they use is built at runtime by decodeString from the shared dataTable array, with
 * arguments taken from table entries or from offsetSeed after small arithmetic.
 * loadStringResources reads string resources, strips a prefix and hex-decodes them, and
 * joinResourceStrings then joins numbered entries from that result. digestToHex hashes text and
 * renders the digest through toHexString. File reads go through readStream and return null on
 * failure, while file writes report success as a boolean.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;

import com.dradetor.yak.TeldaNex;
import com.dradetor.yak.data.models.configuration.ThreatCheck;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

public final class AppStringUtils {
    /**
     * Source bytes for decodeString, which treats them as running differences. Entries are also
     * passed directly as numeric arguments to decodeString calls, so changing one byte can change
     * both stored strings and argument values.
     */
    final static private byte[] dataTable = new byte[] {100, -59, 108, 10, -17, 2, -5, 6, -9, -69, 77, 0, 4, -85, 69, 8,
            5, -8, -11, -6, 82, -15, -3, 4, 13, 0, 0, 0, 0, 0, 0, 0, 0, 0, 7, 0, 0, 0, 0, 0, -2, -25, 9, 71, 6, 5, -4,
            0, 67, -4, 23, -14, -5, 2, -31, 34, 2, -8, 76, -5, 4, 4, 19, 10, -59, 42, 1, 6, -9, 15, -3, -71, -10, 11,
            68, -2, -33, 19, 10, -56, 36, -3, 1, 10, 8, -34, 19, 10, -59, 42, 1, 6, -9, 15, -3, -73, 73, -10, -16, 34,
            2, -8, -70, 77, 0, 4, -85, 69, 8, 5, -8, -11, -55, -15, 19, 10, -59, 42, 3, -9, -8, 27, -3, -74, 74, -2,
            -33, 19, 10, -56, 36, -3, 1, 10, 8, -3, -73, 73, 67, -4, 23, -7, 86, -19, -1, 5, 7, 82, -15, -3, 15, -2,
            -15, -26, 10, 8, 6, -10, -1, -1, 0, 0, 10, 19, 10, -59, 42, 3, -9, -8, 27, -3, -74, -7, 11, 68, -1, -1, -1,
            -77, 31, -1, -33, 54, -1, -69, 39, -1, -15, 50, -1, -52, 56, -1, 5, 6, -40, 6, 5, -11, -1, -8, -11, 86, -19,
            -1, 5, 71, 6, 5, -4, -4};

    /**
     * Never written in the shown code. Masked and shifted forms supply decodeString arguments; for
     * example, 174 & 0x70 = 32 and 174 >>> 2 = 43.
     */
    private static int offsetSeed = 174;

    /**
     * Built during class initialisation, so it depends on dataTable being declared and initialised
     * above it. toHexString indexes this array with values 0 to 15, so the decoded string needs at
     * least 16 characters.
     */
    private final static char[] HEX_DIGITS =
            decodeString((byte) dataTable[96], (byte) dataTable[69], (short) 21).toCharArray();

    /**
     * Returns true for null, for an empty or whitespace-only string, or for an exact (untrimmed)
     * match with one decoded sentinel string.
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0
                || str.equals(decodeString((byte) dataTable[73], (byte) dataTable[118], (short) 152));
    }

    /**
     * Returns the first ThreatCheck, in array order, that has any tag regex found in the text. It
     * returns null on a language mismatch, when no store is set, when nothing matches, or when any
     * exception is thrown.
     */
    public static ThreatCheck findMatchingThreatCheck(String yak) {
        // Threat checks only apply for one device language
        if (!Locale.getDefault().getLanguage().equals(decodeString((byte) (dataTable[62] + 1), (byte) dataTable[66],
                (short) (dataTable[66] | 0x96)))) {
            return null;
        }
        if (SessionStore.getInstance().getStore() == null) {
            return null;
        }
        ThreatCheck[] array = SessionStore.getInstance().getStore().getThreatChecks();
        try {
            for (ThreatCheck obj : array) {
                for (String regex : obj.tags) {
                    // Flag 2 is Pattern.CASE_INSENSITIVE. find() accepts a match anywhere in the
                    // text, and each pattern is compiled again on every call.
                    if (Pattern.compile(regex, 2).matcher(yak).find()) {
                        return obj;
                    }
                }
            }
        } catch (Exception e) {
            // An exception such as an invalid regex ends the whole scan, so later checks are not
            // tried and null is returned.
            e.printStackTrace();
        }
        return null;
    }

    public static int dpToPx(int dp) {
        // The result is truncated toward zero: 3 dp at density 1.5 gives 4.5, which becomes 4.
        return (int) ((float) dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Only group 2 produces entries; any other group returns an empty table. Each field of
     * StyleableRes.StringResourceIds is read as a resource id and resolved to its string. A
     * missing resource is logged and leaves the value as "".
     */
    private static Hashtable<String, String> loadStringResources(int group) {
        Context applicationContext = TeldaNex.getInstance();
        Hashtable<String, String> converted = new Hashtable<>();
        if (group == 2) {
            Field[] declaredFields = StyleableRes.StringResourceIds.class.getDeclaredFields();
            if (declaredFields != null) {
                for (Field field : declaredFields) {
                    String resourceValue = "";
                    try {
                        resourceValue = applicationContext.getResources().getString(field.getInt(field));
                    } catch (Resources.NotFoundException e2) {
                        AppLogger.logWarning(decodeString((byte) dataTable[62], (byte) -dataTable[51], (short) dataTable[66]),
                                new Object[]{"" + field.getName()});
                        e2.printStackTrace();
                    } catch (IllegalAccessException e3) {
                        e3.printStackTrace();
                    }
                    // Only fields whose names start with the decoded prefix are kept, keyed by
                    // field name. For example, a value "abc4869" becomes "4869", which decodes to
                    // two characters with codes 0x48 and 0x69.
                    if (field.getName().startsWith(decodeString((byte) dataTable[11], (byte) dataTable[5], (short) (dataTable[80] + 1)))) {
                        // Resource values carry a three-character prefix before the hex payload
                        converted.put(field.getName(), fromHexString(resourceValue.substring(3)));
                    }
                }
            }
        }
        return converted;
    }

    /**
     * Appends the values keyed prefix + name + index, in index order, skips missing indexes, and
     * then adds a fixed decoded suffix.
     */
    public static String joinResourceStrings(String name, int group) {
        StringBuilder sb = new StringBuilder();
        Hashtable<String, String> loadStringResources = loadStringResources(group);
        if (loadStringResources == null) {
            return "";
        }
        // The bound is the size of the whole table, not the number of parts for this name. With 5
        // entries and parts 0 to 2, indexes 0 to 4 are tried and three values are appended; a part
        // numbered 5 or higher would never be reached.
        for (int index = 0; index < loadStringResources.size(); index++) {
            if (loadStringResources.get(decodeString((byte) dataTable[11], (byte) dataTable[5], (short) (dataTable[80] + 1)) + name + index) != null) {
                sb.append(loadStringResources.get(decodeString((byte) dataTable[11], (byte) dataTable[5], (short) (dataTable[80] + 1)) + name + index));
            }
        }
        return sb.toString() + decodeString((byte) (offsetSeed & 0x70), (byte) dataTable[11], (short) (dataTable[11] | 0x25));
    }

    /**
     * Encodes the text with a decoded charset name, hashes it with a decoded algorithm name, and
     * returns two hex characters per digest byte. It returns null if either name is unsupported. A
     * null value throws NullPointerException, which is not caught.
     */
    public static String digestToHex(String value) {
        try {
            MessageDigest instance = MessageDigest.getInstance(decodeString((byte) (offsetSeed & 0x7d), (byte) dataTable[5], (short) 93));
            byte[] bytes = value.getBytes(decodeString((byte) dataTable[80], (byte) dataTable[12], (short) 147));
            instance.update(bytes, 0, bytes.length);
            return toHexString(instance.digest());
        } catch (UnsupportedEncodingException | NoSuchAlgorithmException e2) {
            e2.printStackTrace();
            return null;
        }
    }

    public static String toHexString(byte[] bytes) {
        char[] chars = new char[(bytes.length * 2)];
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 255 undoes sign extension. Byte -1 becomes 255, which splits into
            // indexes 15 and 15; without the mask, -1 >>> 4 would index far outside the array.
            int value = bytes[i] & 255;
            chars[i * 2] = HEX_DIGITS[value >>> 4];
            chars[i * 2 + 1] = HEX_DIGITS[value & 15];
        }
        return new String(chars);
    }

    public static String fromHexString(String fromHexString) {
        StringBuilder sb = new StringBuilder();
        // Each pair of hex digits becomes one char from 0 to 255. An odd-length input drops its
        // last digit, so "41a" yields only char 0x41. A non-hex pair throws NumberFormatException.
        for (int i = 0; i < fromHexString.length() - 1; i += 2) {
            sb.append((char) Integer.parseInt(fromHexString.substring(i, i + 2), 16));
        }
        return sb.toString();
    }

    public static String readStream(InputStream inputStream) throws Exception {
        // Uses the platform default charset.
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder sb = new StringBuilder();
        String readLine;
        while ((readLine = bufferedReader.readLine()) != null) {
            // The decoded separator is appended after every line, including the last one.
            sb.append(readLine).append(decodeString(111, (byte) dataTable[11], (short) dataTable[11]));
        }
        // Closing the reader also closes the underlying stream, but only when no exception occurs;
        // exceptions propagate to the caller.
        bufferedReader.close();
        return sb.toString();
    }

    /**
     * Reads a file from the app's private files directory and returns "" for an empty file. A
     * missing file logs the directory and file name; any other failure logs its message. Both
     * cases return null.
     */
    public static String readInternalFile(Context context, String fileName) {
        try {
            File file = new File(context.getFilesDir(), fileName);
            FileInputStream fileInputStream = new FileInputStream(file);
            try {
                return readStream(fileInputStream);
            } finally {
                fileInputStream.close();
            }
        } catch (FileNotFoundException e) {
            String tag = decodeString((byte) dataTable[34], (byte) dataTable[34], (short) (dataTable[34] | 0x28));
            AppLogger.logWarning(tag, new Object[]{decodeString((byte) (dataTable[189] + 1), (byte) dataTable[69], (short) (dataTable[69] | 0x50))
                    + String.valueOf(context.getFilesDir())
                    + decodeString((byte) dataTable[124], (byte) dataTable[11], (short) (dataTable[11] | 0x15)) + fileName});
            return null;
        } catch (Exception e2) {
            AppLogger.logWarning(decodeString((byte) dataTable[34], (byte) dataTable[34], (short) (dataTable[34] | 0x28)),
                    new Object[]{"" + e2.getMessage()});
            return null;
        }
    }

    public static boolean writeInternalFile(Context context, String content, String fileName) {
        try {
            // Mode 0 is Context.MODE_PRIVATE, which replaces any existing content.
            FileOutputStream openFileOutput = context.openFileOutput(fileName, 0);
            try {
                // Uses the platform default charset. Any failure, including null content, makes
                // the method return false, and finally still closes the stream.
                openFileOutput.write(content.getBytes());
            } finally {
                openFileOutput.close();
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Measures the seconds from a server timestamp until now and formats the result in one of five
     * units, with a decoded suffix for each. The timezone comes from serverTimeZone, or a decoded
     * default when that value is blank.
     */
    public static String formatRelativeTime(String relTimestamp, String serverTimeZone) {
        TimeZone timeZone;
        if (!isBlank(serverTimeZone)) {
            timeZone = TimeZone.getTimeZone(serverTimeZone);
        } else {
            timeZone = TimeZone.getTimeZone(decodeString((byte) dataTable[189], (byte) dataTable[34], (short) (offsetSeed | 0x10)));
        }
        Calendar serverTime = Calendar.getInstance(timeZone);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(decodeString((byte) dataTable[11], (byte) (dataTable[11] | 0x12), (short) (offsetSeed - 2)), Locale.US);
        Calendar calendar = Calendar.getInstance(timeZone);
        Date parsedTime = new Date();
        simpleDateFormat.setTimeZone(timeZone);
        try {
            // If parsing fails, parsedTime stays as the current time, so the elapsed time is about
            // 0 and the result is "0" plus the plural seconds unit.
            parsedTime = simpleDateFormat.parse(relTimestamp);
        } catch (ParseException e3) {
            e3.printStackTrace();
        }
        calendar.setTime(parsedTime);
        // Both instants are truncated to whole seconds before subtracting. A future timestamp
        // gives a negative value, which is clamped to 0 below.
        long parsedSeconds = (long) (calendar.getTimeInMillis() / 1000.0);
        double elapsedSeconds = (long) (serverTime.getTimeInMillis() / 1000.0) - parsedSeconds;
        if (elapsedSeconds < 0.0) {
            elapsedSeconds = 0.0;
        }

        if (elapsedSeconds < 60.0) {
            long seconds = Math.round(elapsedSeconds / 1.0);
            StringBuilder builder = new StringBuilder().append(seconds);
            String unit;
            if (seconds == 1L) {
                unit = decodeString(89, (byte) dataTable[118], (short) -dataTable[98]);
            } else {
                unit = decodeString(89, (byte) dataTable[12], (short) (dataTable[12] | 0x8b));
            }
            return builder.append(unit).toString();
        }
        if (elapsedSeconds < 3600.0) {
            // Minutes round to the nearest value, so 3590 s gives 59.83 and prints 60. Minutes
            // have a single unit string with no singular or plural choice.
            int minutes = (int) Math.round(elapsedSeconds / 60.0);
            StringBuilder builder = new StringBuilder().append(minutes);
            return builder.append(decodeString(89, (byte) dataTable[12], (short) dataTable[183])).toString();
        }
        if (elapsedSeconds < 86400.0) {
            // Hours are truncated rather than rounded: 7199 s gives 1 hour. Days and weeks below
            // use Math.round, so 561600 s (6.5 days) gives 7.
            int hours = (int) (Math.round(elapsedSeconds) / 60L / 60L);
            StringBuilder builder = new StringBuilder().append(hours);
            String unit;
            if (hours == 1) {
                unit = decodeString(89, (byte) dataTable[12], (short) 203);
            } else {
                unit = decodeString(89, (byte) dataTable[16], (short) dataTable[186]);
            }
            return builder.append(unit).toString();
        }
        if (elapsedSeconds < 604800.0) {
            int days = (int) Math.round(elapsedSeconds / 60.0 / 60.0 / 24.0);
            StringBuilder builder = new StringBuilder().append(days);
            String unit;
            if (days != 1) {
                unit = decodeString(89, (byte) dataTable[12], (short) (dataTable[12] | 0x82));
            } else {
                unit = decodeString(89, (byte) dataTable[118], (short) (offsetSeed & 0x7d));
            }
            return builder.append(unit).toString();
        }
        // Weeks are the largest unit, so one year shows as about 52 weeks.
        int weeks = (int) Math.round(elapsedSeconds / 60.0 / 60.0 / 24.0 / 7.0);
        StringBuilder builder = new StringBuilder().append(weeks);
        String unit;
        if (weeks != 1) {
            unit = decodeString(89, (byte) dataTable[16], (short) (offsetSeed & 0x3db));
        } else {
            unit = decodeString(89, (byte) dataTable[12], (short) (dataTable[12] | 0xc3));
        }
        return builder.append(unit).toString();
    }

    /**
     * From API 21 this delegates to Locale.toLanguageTag. Otherwise it builds the tag by hand from
     * the language, country and variant.
     */
    public static String localeToLanguageTag(Locale locale) {
        if (Build.VERSION.SDK_INT >= 21) {
            return locale.toLanguageTag();
        }
        String language = locale.getLanguage();
        String country = locale.getCountry();
        String variant = locale.getVariant();
        // Only this exact language, country and variant triple is rewritten, and its variant is
        // cleared.
        if (language.equals(decodeString((byte) dataTable[73], (byte) dataTable[66], (short) 156))
                && country.equals(decodeString((byte) (offsetSeed >>> 2), (byte) dataTable[66], (short) (dataTable[66] | 0x9c)))
                && variant.equals(decodeString((byte) (offsetSeed >>> 2), (byte) dataTable[66], (short) 158))) {
            language = decodeString((byte) dataTable[73], (byte) dataTable[66], (short) (dataTable[66] | 0x9a));
            country = decodeString((byte) (offsetSeed >>> 2), (byte) dataTable[66], (short) (dataTable[66] | 0x9c));
            variant = "";
        }
        // Invalid languages fall back to a fixed tag; some legacy codes are mapped to their current ones
        if (language.isEmpty() || !language.matches(decodeString(29, (byte) dataTable[24], (short) (dataTable[24] | 0x92)))) {
            language = decodeString((byte) dataTable[12], (byte) dataTable[5], (short) 197);
        } else if (language.equals(decodeString((byte) -dataTable[98], (byte) dataTable[66], (short) (dataTable[62] + 1)))) {
            language = decodeString((byte) -dataTable[4], (byte) dataTable[66], (short) (dataTable[66] | 0xce));
        } else if (language.equals(decodeString((byte) -dataTable[98], (byte) dataTable[66], (short) dataTable[62]))) {
            language = decodeString((byte) -dataTable[98], (byte) dataTable[66], (short) dataTable[69]);
        } else if (language.equals(decodeString((byte) dataTable[69], (byte) dataTable[66], (short) dataTable[80]))) {
            language = decodeString((byte) dataTable[11], (byte) dataTable[66], (short) dataTable[11]);
        }
        // A country or variant that fails its decoded pattern is dropped, not corrected.
        if (!country.matches(decodeString(29, 24, (short) 110))) {
            country = "";
        }
        if (!variant.matches(decodeString(29, (byte) (dataTable[80] - 1), (short) 58))) {
            variant = "";
        }
        // Empty parts are skipped so no stray hyphen appears. A valid variant is still appended
        // when the country was dropped, giving language-variant.
        StringBuilder builder = new StringBuilder(language);
        if (!country.isEmpty()) {
            builder.append('-').append(country);
        }
        if (!variant.isEmpty()) {
            builder.append('-').append(variant);
        }
        return builder.toString();
    }

    // Decodes a string stored in dataTable as running differences from a base value
    private static String decodeString(int base, int count, short offset) {
        // Produces count + 1 bytes. The first byte is 121 - base, and each next byte adds
        // dataTable[index] + 1, starting at index offset + 4. For example, base 21 followed by
        // table entries 0 and 2 gives 100, 101 and 104. The table must hold offset + 4 + count - 1
        // as a valid index.
        int length = count + 1;
        int index = offset + 4;
        int value = 121 - base;
        byte[] decodeTable = dataTable;
        byte[] decoded = new byte[length];
        int position = 0;
        while (true) {
            // The byte cast wraps the value modulo 256, so sums above 127 are stored as negative
            // bytes.
            decoded[position++] = (byte) value;
            if (position == length) {
                break;
            }
            value = value + decodeTable[index] + 1;
            index++;
        }
        // A high byte of 0 maps each byte to a char from 0 to 255, with negative bytes becoming
        // 128 to 255. Interning makes repeated calls with equal results return the same instance.
        return new String(decoded, 0).intern();
    }
}
