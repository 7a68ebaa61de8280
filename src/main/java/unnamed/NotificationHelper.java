/*
 * Turns an incoming message (id, title, action and optional texts) into a single system
 * notification that opens SplashActivity. handleAction is the entry point. It checks an enable
 * preference, then either updates PrefsStore or MessageCenter, or builds an extras Bundle keyed by
 * a numeric code and hands it to postNotification. postNotification merges those extras into the
 * launch Intent, bumps the shared badge count on TeldaNex, and posts under one fixed notification
 * id, so each post replaces the last. Every extra key, preference name, service name and action
 * name is produced at run time by decodeString from the byte table and keyMask.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.dradetor.yak.R;
import com.dradetor.yak.TeldaNex;
import com.dradetor.yak.ui.activity.SplashActivity;

public class NotificationHelper {

    /**
     * Precondition: action must be non-null whenever actionText is blank, because it is the
     * receiver of every equals call. Branches are tested in order and the first match wins; an
     * action matching none falls to the 4000 default. Each posting branch of the chain stores its
     * code under the same key postNotification uses for notificationId, so the merged extra keeps
     * the same value.
     */
    public static void handleAction( Context context, String messageId, String title, String action, String actionTitle, String actionText) {
        PrefsStore prefsStore = PrefsStore.getInstance(context);
        // The preference defaults to true, so a missing entry lets notifications through.
        if(!prefsStore.getBooleanPref(decodeString((byte) encodedStrings[84], (short) 66, (short) 102), true)) {
            // Nothing is posted while this preference is off.
            return;
        }
        // A non-blank actionText skips the action dispatch entirely. Its key is the one
        // postNotification checks, so the text is parsed as a Uri and becomes the Intent's data.
        if (!AppStringUtils.isBlank(actionText)) {
            Bundle bundle = new Bundle();                               // Used to "deep link" into the app.
            bundle.putString(decodeString((byte) encodedStrings[146], (short) (keyMask & 0x3c0), (short) 100), actionText);
            postNotification(context, 4014, bundle, title, action);
            return;
        }
        // These three branches only record state or forward the title. They post nothing and leave
        // the badge count untouched.
        if (action.equals(decodeString((byte) encodedStrings[117], (short) (encodedStrings[117] | 0x52), (short) 105))) {
            MessageCenter.getInstance().handleMessage(title);
        } else if (action.equals(decodeString((byte) encodedStrings[117], (short) 92, (short) 104))) {
            prefsStore.setFourthFlag(true);
        } else if (action.equals(decodeString((byte) encodedStrings[117], (short) 82, (short) 105))) {
            prefsStore.saveMessageId(messageId);
        } else if (action.equals(decodeString((byte) encodedStrings[23], (short) 69, (short) 102))) {
            // Besides the code, messageId and the action are attached, so the launched activity
            // receives them as extras.
            Bundle bundle = new Bundle();
            bundle.putInt(decodeString((byte) encodedStrings[146], (short) 123, (short) 87), 4006);
            bundle.putString(decodeString((byte) encodedStrings[146], (short) (encodedStrings[146] | 0x80), (short) 102), messageId);
            bundle.putString(decodeString((byte) encodedStrings[29], (short) 85, (byte) -encodedStrings[1]), action);
            postNotification(context, 4006, bundle, title, action);
        } else if (action.equals(decodeString((byte) encodedStrings[8], (short) 117, (short) 102))) {
            Bundle bundle = new Bundle();
            bundle.putInt(decodeString((byte) encodedStrings[146], (short) 123, (short) 87), 4010);
            bundle.putString(decodeString((byte) encodedStrings[134], (short) encodedStrings[31], (byte) (encodedStrings[31] | 0x66)), messageId);
            bundle.putString(decodeString((byte) encodedStrings[29], (short) 85, (byte) -encodedStrings[1]), action);
            postNotification(context, 4010, bundle, title, action);
        } else if (action.equals(decodeString((byte) encodedStrings[146], (short) 91, (short) 105))) {
            Bundle bundle = new Bundle();
            bundle.putInt(decodeString((byte) encodedStrings[146], (short) 123, (short) 87), 4011);
            bundle.putString(decodeString((byte) encodedStrings[134], (short) encodedStrings[31], (byte) (encodedStrings[31] | 0x66)), messageId);
            bundle.putString(decodeString((byte) encodedStrings[29], (short) 85, (byte) -encodedStrings[1]), action);
            postNotification(context, 4011, bundle, title, action);
        } else if (action.equals(decodeString((byte) (encodedStrings[19] + 1), (short) encodedStrings[37], (short) 98))) {
            // Only the code is stored here; no message id or action is attached.
            Bundle bundle = new Bundle();
            bundle.putInt(decodeString((byte) encodedStrings[146], (short) 123, (short) 87), 4012);
            postNotification(context, 4012, bundle, title, action);
        } else if (action.equals(decodeString((byte) encodedStrings[23], (short) encodedStrings[23], (byte) (keyMask >>> 1)))) {
            Bundle bundle = new Bundle();
            bundle.putInt(decodeString((byte) encodedStrings[146], (short) 123, (short) 87), 4007);
            bundle.putString(decodeString((byte) encodedStrings[117], (short) 118, (short) 95), messageId);
            bundle.putString(decodeString((byte) encodedStrings[29], (short) 85, (byte) -encodedStrings[1]), action);
            postNotification(context, 4007, bundle, title, action);
        } else if (action.equals(decodeString((byte) encodedStrings[8], (short) (encodedStrings[8] | 0x89), (byte) encodedStrings[0]))) {
            Bundle bundle = new Bundle();
            bundle.putInt(decodeString((byte) encodedStrings[146], (short) 123, (short) 87), 4013);
            bundle.putString(decodeString((byte) encodedStrings[14], (short) encodedStrings[75], (byte) (keyMask & 0x7b)), messageId);
            bundle.putString(decodeString((byte) encodedStrings[29], (short) 85, (byte) -encodedStrings[1]), action);
            if (AppStringUtils.isBlank(actionText)) {
                postNotification(context, 4013, bundle, title, action);
            } else {
                bundle.putString(decodeString((byte) (keyMask & 0xe), (short) 81, (short) 100), actionText);
                postNotification(context, 4013, bundle, title, action);
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt(decodeString((byte) encodedStrings[146], (short) 123, (short) 87), 4000);
            bundle.putString(decodeString((byte) encodedStrings[29], (short) 85, (byte) -encodedStrings[1]), action);
            bundle.putString(decodeString((byte) encodedStrings[5], (short) (keyMask & 0x3cb), (short) 111), messageId);
            // Fallback for unrecognised actions: actionTitle is added only when non-blank,
            // otherwise the notification is posted without it.
            if (AppStringUtils.isBlank(actionTitle)) {
                postNotification(context, 4000, bundle, title, action);
                return;
            }
            bundle.putString(decodeString((byte) encodedStrings[8], (short) encodedStrings[131], (byte) (encodedStrings[131] | 0x48)), actionTitle);
            postNotification(context, 4000, bundle, title, action);
        }
    }

    /**
     * Exceptions are not propagated. Any failure while building or posting is logged through
     * AppLogger with tagFromGhost as a prefix, and no notification appears. notificationId is used
     * only as an Intent extra, not as the id passed to notify.
     */
    public static void postNotification( Context context, int notificationId, Bundle bundle, String titleFromGhost, String tagFromGhost) {
        try {
            boolean soundEnabled = PrefsStore.getInstance(context).getBooleanPref(decodeString((byte) (encodedStrings[42] - 1), (short) 111, (short) 87), true);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(decodeString((byte) (encodedStrings[19] + 1), (short) encodedStrings[97], (short) 100));
            // The badge count is incremented before the text is built, so the count read below
            // already includes this notification.
            int badgeCount = TeldaNex.getInstance().incrementBadgeCount();
            String notificationText;
            Intent resultIntent = new Intent(context, SplashActivity.class);
            // NEW_TASK is required to start an activity from a non-Activity context; CLEAR_TOP
            // removes activities above an existing SplashActivity instance in its task.
            resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            resultIntent.putExtra(decodeString((byte) encodedStrings[146], (short) 123, (short) 87), notificationId);
            resultIntent.putExtra(decodeString((byte) encodedStrings[5], (short) (encodedStrings[3] + 1), (byte) encodedStrings[0]), badgeCount);
            if (bundle != null) {
                // Merged after the two extras above, so a bundle key equal to one of theirs
                // overwrites it.
                resultIntent.putExtras(bundle);
                String uriKey = decodeString((byte) encodedStrings[146], (short) (keyMask & 0x3c0), (short) 100);
                if (bundle.containsKey(uriKey)) {
                    resultIntent.setData(Uri.parse(bundle.getString(uriKey)));
                }
            }
            // The request code 4004 is fixed and FLAG_UPDATE_CURRENT is set, so all notifications
            // share one PendingIntent whose extras are replaced by the newest post.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 4004, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            int notificationCount = TeldaNex.getInstance().getBadgeCount();
            // Example: with a badge count of 3 the text is the title, a separator, then the plural
            // form for 2 more notifications.
            if (notificationCount > 1) {
                // Show a report there is more than one notification
                notificationText = titleFromGhost + decodeString((byte) encodedStrings[117], (short) 86, (byte) encodedStrings[31]) + context.getResources().getQuantityString(R.plurals.more_notifications, notificationCount - 1, notificationCount - 1);
            } else {
                notificationText = titleFromGhost;
            }

            // notify below uses the fixed id 1, so each post replaces the previous notification.
            // The appended count is what tells the user that others arrived.
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
            mBuilder.setSmallIcon(R.drawable.icon_notif);
            mBuilder.setContentTitle(context.getString(R.string.app_name));
            mBuilder.setContentText(notificationText);
            mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(notificationText));
            // Shows the incremented badge count on the notification.
            mBuilder.setNumber(badgeCount);
            mBuilder.setAutoCancel(true);
            mBuilder.setContentIntent(pendingIntent);
            if (soundEnabled) {
                // Use the default sound, vibration and lights.
                mBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
            }
            // Issue the notification
            notificationManager.notify(1, mBuilder.build());
        } catch (Exception e) {
            // The first argument is empty. If e.getMessage() is null, concatenation inserts the
            // text "null".
            AppLogger.logAndRecord("", tagFromGhost + decodeString((byte) encodedStrings[31], (short) (encodedStrings[31] | 0x75), (byte) encodedStrings[75]) + e.getMessage(), context);
        }
    }

    /**
     * Read only by decodeString. Each entry acts as a signed difference between consecutive bytes
     * of a decoded string.
     */
    private static final byte[] encodedStrings = new byte[] {89, -97, -21, 25, -8, 4, -16, -3, 6, -10, 21, -13, 31, -30, 8, -3, -9, 31, -30, 10, -24, 30,
            -32, 3, -5, -20, 8, -9, -2, 2, -5, 0, 6, -6, -6, 4, -23, 14, -8, 4, -13, 4, 20, -36, -8, 8, 0, -6,
            3, -1, -22, 8, -9, -2, -8, -1, -4, 16, -22, -4, -1, -3, 3, -23, -4, -9, 10, -24, 10, -1, 3, -22, 8,
            -9, -2, 22, -32, 3, 8, -3, -9, -8, -1, 8, 23, -36, -8, 8, 0, -6, 3, -1, -22, 8, -9, -2, -8, 43, -44,
            10, -4, -13, 4, -2, -4, -8, 8, 0, -6, 3, -1, -22, 8, -9, -2, 10, -14, 1, -16, 45, -30, -15, -9, 4,
            -9, -40, 4, -16, -3, 6, -10, 32, -30, -6, 9, -1, -14, -16, 21, -13, -3, 3, -16, -4, -10, -1, 5, 8,
            -16, -4, 1, -2, 10, -1, -13, 2};
    /**
     * Mixed into several decodeString arguments through masks and shifts. The shown code never
     * assigns it after initialisation.
     */
    private static int keyMask = 189;

    // Each character is derived from the previous one and the next entry of the table.
    private static String decodeString(byte initialSlotValue, short keyOffset, short contentSize) {
        // The first byte is contentSize + 10 and needs no table entry. The string has
        // initialSlotValue + 1 bytes, so initialSlotValue must be at least 0.
        int lookupValue = contentSize + 10;
        int length = initialSlotValue + 1;
        // The index is advanced before each read. For keyOffset 66 the first entry used is at 81,
        // and a string of n bytes reads the n - 1 entries 81 through 79 + n, which must lie inside
        // the table.
        int encodedStringIndex = 146 - keyOffset;
        int decodedStringIndex = 0;

        byte[] localEncodedStrings = encodedStrings;
        byte[] decodedString = new byte[length];

        while (true) {
            decodedString[decodedStringIndex++] = (byte) lookupValue;
            encodedStringIndex++;

            if (decodedStringIndex == length) {
                // The hibyte-0 String constructor maps each byte to a char from 0 to 255. intern
                // returns one shared instance for equal text, so repeated decodes of one key yield
                // the same object.
                return new String(decodedString, 0).intern();
            }

            // Each next byte is the previous value minus the table entry minus 3. The int may
            // leave byte range; the cast above keeps only its low 8 bits.
            lookupValue = lookupValue - localEncodedStrings[encodedStringIndex] - 3;
        }
    }
}
