/*
 * Turns elapsed time into short relative strings, and parses or formats dates with
 * SimpleDateFormat in the default locale. formatTimeAgo and formatTimeDifference pick seconds,
 * minutes, hours, days or weeks by thresholds near 60, 3600, 86400 and 604800 seconds. They then
 * append a unit suffix that decode rebuilds from the shared encodedData table. parseDate and
 * formatDate log failures through AppLogger and return null.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    // Source bytes for the strings produced by decode()
    private static final byte[] encodedData = {100, -59, 108,  10, -21, -4,  8, 16, -31, 11, -3, -7, 69, -66, 15, -17, -1, 14, 18, -33, 2, 9, -5, 7, 19, -27, 43, -29, -19, 15, 61, -1,  9, -70, 5, -8, -3, 7,  1, 68, -84, 5, 79, -80, 15, -17, -1, 14, 69, -7,  9,  0, -84, 5, 79, -77, 12, -19, 17, -5, 72, -68, 3, -19, 15, 69, -70, -9, -3, 5, 12, -19, 84,-84, 5, 79, -77, 12, -19, 17, -5,  72, -68, 3, -19, 15, 31, -41, -3, 5, 12, -19, 70};

    private static int counterA = 0;
    private static int counterB = 1;
    private static int key = 14;

    public static String formatTimeAgo(double timestamp) {
        // The long division happens before widening, so the current time is in whole seconds, and
        // timestamp is compared as seconds too.
        final double currentTimeInSeconds = System.currentTimeMillis() / 1000;
        // A zero timestamp is treated as "now"
        if (timestamp == 0) {
            counterB = (counterA + 105) % 128;
            timestamp = currentTimeInSeconds;
        }
        // Casting timestamp to long drops its fraction before subtracting.
        double diff = currentTimeInSeconds - (long) timestamp;
        // Timestamps in the future count as no time elapsed
        if (diff < 0) {
            int step = counterA + 15;
            counterB = step % 128;
            if (step % 2 != 0) {
                counterB = (counterA + 79) % 128;
            }
            diff = 0;
        }
        // This holds only for diff below 59, and one second is added, so 0 gives 1 and 58.4 gives
        // 59; the result is never 0.
        if (1 + diff < 60) {
            long diffRounded = Math.round(diff) + 1;
            return diffRounded + decode((byte)(encodedData[72] - 1), (byte)(encodedData[16]), (byte)(encodedData[16] & 45));
        }
        if (diff < 3600) {
            // Minutes round half up, so 89 s gives 1 and 90 s gives 2.
            int diffRounded = (int) Math.round(diff / 60);
            return diffRounded + decode((byte)(-encodedData[55]), (byte)(encodedData[16]), (byte)(encodedData[16] & 45));
        }
        if (diff < 86400) {
            // Rounding comes before the long division, so hours truncate: 7199 s gives 1.
            int diffRounded = (int) (Math.round(diff) / 3600);
            return diffRounded + decode((byte)(encodedData[60]), (byte)(encodedData[16]), (byte)(encodedData[16] & 45));
        }
        if (diff < 604800) {
            // 302400 s, which is 3.5 days, rounds to 4.
            int diffRounded = (int) Math.round(diff / 86400);
            return diffRounded + decode((byte)(encodedData[39]), (byte)(encodedData[16]), (byte)(encodedData[16] & 45));
        }
        // Everything from 604800 s up is shown in rounded weeks, with no larger unit.
        int diffRounded = (int) Math.round(diff / 604800);
        return diffRounded + decode((short) 87, (byte)(encodedData[16]), (byte)(encodedData[16] & 45));
    }

    public static String formatTimeDifference(final long timeOne, final long timeTwo) {
        // Inputs are milliseconds, the argument order does not matter, and the result is truncated
        // to whole seconds, so 1999 ms counts as 1 s.
        final long differenceInSeconds = Math.abs(timeOne - timeTwo) / 1000;
        if (1 + differenceInSeconds < 60) {
            counterA = (counterB + 31) % 128;
            long diff = Math.round(differenceInSeconds) + 1;
            return diff + decode((byte)(encodedData[72] - 1), (byte)(encodedData[16]), (byte)(encodedData[16] & 45));
        }
        if (differenceInSeconds < 3600) {
            // Integer division truncates before Math.round runs, so 119 s gives 1 minute here,
            // where formatTimeAgo gives 2.
            int timeDifference = Math.round(differenceInSeconds / 60);
            return timeDifference + decode((byte)(-encodedData[55]), (byte)(encodedData[16]), (byte)(encodedData[16] & 45));
        }
        if (differenceInSeconds < 86400) {
            int timeDifference = Math.round(differenceInSeconds) / 3600;
            return timeDifference + decode((byte)(encodedData[60]), (byte)(encodedData[16]), (byte)(encodedData[16] & 45));
        }
        if (differenceInSeconds < 604800) {
            counterB = (counterA + 67) % 128;
            // Days and weeks also truncate, because integer division comes before rounding.
            int timeDifference = Math.round(differenceInSeconds / 86400);
            return timeDifference + decode((byte)(encodedData[39]), (byte)(encodedData[16]), (byte)(encodedData[16] & 45));
        }
        int timeDifference = Math.round(differenceInSeconds / 604800);
        return timeDifference + decode((short) 87, (byte)(encodedData[16]), (byte)(encodedData[16] & 45));
    }

    public static Date addDays(@NonNull Date date, int noOfDays) {
        // Days are added as calendar days in the default time zone, not as fixed 24-hour spans;
        // negative counts go backwards, and month and year boundaries roll over.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, noOfDays);
        return calendar.getTime();
    }

    @Nullable
    public static Date parseDate(@NonNull String dateString, @NonNull String format) {
        // Blank input returns null before any parsing.
        if (AppStringUtils.isBlank(dateString)) {
            return null;
        }
        int step = counterB + 89;
        counterA = step % 128;
        // One decoded value also returns null instead of being parsed.
        if (dateString.equals(decode((byte)(key | 64), (byte)(encodedData[26] + 1), (byte)(encodedData[26] + 1 - 2)))) {
            if (step % 2 == 0) {
                counterB = (counterA + 77) % 128;
            }
            return null;
        }
        // The formatter is built outside the try, so an invalid pattern throws
        // IllegalArgumentException to the caller rather than returning null.
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
        try {
            // parse reads from the start of the string and can ignore trailing text after a match.
            return dateFormat.parse(dateString);
        } catch (ParseException e) {
            // The rejected string is placed between two decoded fragments; the exception is
            // logged, not rethrown.
            AppLogger.logException(DateUtils.class, decode((short) 52, (byte)(encodedData[16]), (byte)(encodedData[51])) + dateString + decode((byte)(encodedData[51]), (byte)(encodedData[39]), (byte) 25), e);
            return null;
        }
    }

    @Nullable
    public static String formatDate(@NonNull Date date, @NonNull String format) {
        // As in parseDate, a bad pattern throws from the constructor, outside the try.
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
        try {
            return dateFormat.format(date);
        } catch (Exception e) {
            // Any formatting failure is logged with the date and the pattern, and control falls
            // through to return null.
            AppLogger.logException(DateUtils.class, decode((short)52, (byte)(encodedData[16]), (byte)(encodedData[51])) + date + decode((byte)(encodedData[51]), (byte)(encodedData[51] | 47), (byte)24) + format, e);
        }
        return null;
    }

    // Rebuilds a string of (46 - lengthKey) chars by walking encodedData as running differences
    private static String decode(short start, short offset, byte lengthKey) {
        // Each output byte is the previous one minus the next table entry, starting from start +
        // 32 and reading from index offset + 5; lengthKey must be below 46 and the reads must stay
        // inside encodedData, or an array exception is thrown.
        int value = start + 32;
        int index = offset + 4;
        final byte[] plainData = new byte[46 - lengthKey];
        final int lastIndex = plainData.length - 1;
        int position = 0;
        if (encodedData == null) {
            value = value - index;
            counterA = (counterB + 11) % 128;
        }
        while (true) {
            // The cast keeps only the low 8 bits, so the running value may wrap.
            plainData[position] = (byte) value;
            if (position == lastIndex) {
                break;
            }
            index++;
            position++;
            counterB = (counterA + 13) % 128;
            value = value - encodedData[index];
            counterA = (counterB + 11) % 128;
        }
        // String(byte[], int) with a high byte of 0 maps each byte to the char with the same
        // unsigned value; intern returns the canonical instance.
        return new String(plainData, 0).intern();
    }
}
