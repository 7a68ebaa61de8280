/*
 * Uploads a picture given by its Uri on an IntentService worker thread, reports progress and
 * outcome through one status notification, and announces success by local broadcast. Callers build
 * the start intent with the nested UploadIntentBuilder, whose extra keys come from its own decode
 * and must equal the keys uploadPicture reads through the outer decode. onHandleIntent resets the
 * shared retryCount and runs uploadPicture. On an exception, uploadPicture calls itself up to
 * three more times, then shows a tap-to-retry notification that restarts the service with the same
 * intent. The injected fields are filled in the constructor, so they are set before any intent is
 * handled.
 */
package com.dradetor.yak.service;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.squareup.picasso.Picasso;
import com.dradetor.yak.NetworkBridge;
import com.dradetor.yak.R;
import com.dradetor.yak.TeldaNex;
import com.dradetor.yak.managers.ProfileManager;

import java.util.ArrayList;

import unnamed.Analytics;
import unnamed.ApiResult;
import unnamed.EndpointConfig2;
import javax.inject.Inject;

public class ProfilePictureUploadService extends IntentService {

    /**
     * Source bytes for the outer decode: each call reads a run of entries as successive byte
     * deltas, and single entries are also passed in as decode arguments.
     */
    private static final byte[] STRING_DATA = {88, -30, 6, -35, 15, -13, 10, 10, -24, 3, 6, -23, 9, -5, -7, -5, 17, -13, 4, -3,
            15, -12, -5, -8, 5, 0, 15, -13, 4, -3, 15, -17, 0, -5, -11, 1, 1, -9, 24, -17, -10, 5, 3, -7, 14, -12, -7,
            -14, -5, 17, -17, -3, 32, -5, -11, 1, 1, -9, -23, 23, -8, 15, -1, -5, -15, -18, 25, -6, 1, -16, 1, -19, 16,
            11, 2, -15, -8, 0, 15, -13, 10, 10, -27, 10, -5, -4, 16, -30, -4, 10, -10, 11, -19, 0, 15, -13, 4, -3, 15,
            -30, 7, -9, -6, 15, 11, -17, -10, 5, 3, -7, 14, -30, -4, 0, 3, -5, 24, -18, -3, -4, 11, -1, 3, -13, -5, 1,
            -8, -4, 17, -13, 4, -3, 15, -13, 10, 10, -27, 1, 1, -9, 24, -12, -5, -11, 15, -13, 10, 10, -32, 11, -15, 9,
            11, -7, -13, -8, 14, 10, -14, -6, 4, -5, -17, 0, 15, -13, 10, 10, -17, -10, 5, 3, -7, 14, -14, -16, 13, 9,
            -30, 3, -9, 11, -9, -4, -3};
    /**
     * Combined with bit masks to form decode offsets for the success broadcast action and the
     * system service name.
     */
    private static int stringSeed = 11;

    @Inject
    public LocalBroadcastManager mLocalBroadcastManager;
    @Inject
    public Analytics mAnalytics;
    @Inject
    public ProfileManager mProfileManager;
    @Inject
    public EndpointConfig2 mMendel;

    /**
     * Counts retries for the intent being handled and is shared by the nested uploadPicture calls,
     * which run one at a time on the worker thread.
     */
    private int retryCount = 0;

    public ProfilePictureUploadService() {
        // The name passed to the superclass names the IntentService worker thread; injection
        // follows so the @Inject fields are set before onHandleIntent uses them.
        super(decode(112, STRING_DATA[4], STRING_DATA[35]));
        TeldaNex.getInstance().getAppComponent().inject(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        retryCount = 0;
        uploadPicture(intent);
    }

    private void uploadPicture(Intent intent) {
        // Reads the Uri stored by the UploadIntentBuilder constructor; without it the upload stops
        // with the failure notification and no retry.
        Uri imageFile = intent.getParcelableExtra(decode((short) STRING_DATA[52], (byte) STRING_DATA[35],
                (byte) STRING_DATA[25]));

        if (imageFile == null) {
            showFailureNotification();
            return;
        }

        // Defaults to false when withFlag was not called; it only chooses which title the
        // analytics calls use.
        boolean mute = intent.getBooleanExtra(decode(86, (byte) STRING_DATA[18], (byte) STRING_DATA[25]), false);
        long startUploadTime = System.currentTimeMillis();

        // Every notification here uses id 2, so the later success, failure or retry notification
        // replaces this ongoing one.
        showOngoingNotification();
        Exception err;
        try {
            NetworkBridge nb = NetworkBridge.getInstance();
            // Port 0 is passed once the profile is already muted; otherwise the port comes from
            // mMendel.
            int port = mProfileManager.isMuted() ? 0 : mMendel.getPort();
            ApiResult res = nb.createAvatarRequest(imageFile, port).execute();
            // A null result or a nonzero count fails without retry, because the method returns
            // before reaching the catch.
            if (res == null || res.getCount() != 0) {
                showFailureNotification();
                return;
            }

            mAnalytics.trackEvent(getString(mute ? R.string.profile_photo_camera_title : R.string.profile_photo_title),
                    getString(mProfileManager.isMuted() ? R.string.profile_photo_subtitle_muted : R.string.profile_photo_subtitle),
                    intent.getStringExtra(decode(20, (byte) STRING_DATA[12], (byte) STRING_DATA[25])));
            // Duration is whole seconds by integer division; for example, 2999 ms gives 2.
            mAnalytics.trackResult(getString(mute ? R.string.profile_photo_camera_title : R.string.profile_photo_title), true, null,
                    (System.currentTimeMillis() - startUploadTime) / 1000L);

            // updated becomes true only when this upload switches muted from false to true, and
            // the broadcast passes that to listeners.
            boolean updated = false;
            if (!mProfileManager.isMuted()) {
                mProfileManager.setMuted(true);
                mAnalytics.trackSetting(getString(R.string.setting_profile_muted), Boolean.valueOf(false), Boolean.valueOf(true));
                updated = true;
            }

            // Drops Picasso's cached images for these URLs so later loads fetch them again; a
            // missing list is skipped.
            ArrayList<String> urls = intent.getStringArrayListExtra(decode(160, (byte) STRING_DATA[6],
                    (byte) STRING_DATA[25]));
            if (urls != null) {
                for (String url : urls) {
                    Picasso.with(this).invalidate(url);
                }
            }
            showSuccessNotification();

            Intent successIntent = new Intent(decode((short) (stringSeed | 0x80), (byte) STRING_DATA[72],
                    (byte) STRING_DATA[25]));
            successIntent.putExtra(decode((short) STRING_DATA[25], (byte) STRING_DATA[6], (byte) STRING_DATA[25]),
                    updated);
            // sendBroadcast returns false when no registered receiver matched, and then a second
            // broadcast with another action is sent instead.
            if (!mLocalBroadcastManager.sendBroadcast(successIntent)) {
                mLocalBroadcastManager.sendBroadcast(new Intent(decode(71, (byte) STRING_DATA[16],
                        (byte) STRING_DATA[25])));
            }

            return;
        } catch (Exception e) {
            // Any exception in the try block lands here, including one thrown by analytics,
            // Picasso or a broadcast after the request, so a retry runs the whole upload again.
            err = e;
        }
        // Starting from 0, one attempt plus three recursive retries run before the retry
        // notification appears. The counter is reset in onHandleIntent, so the retries are
        // counted per intent.
        if (retryCount >= 3) {
            // No further attempt is made until the user taps this notification.
            showRetryNotification(intent);
        } else {
            retryCount++;
            uploadPicture(intent);
        }
        // Runs after the retry branch returns, so each failed level logs its own failure result,
        // timed from that level's start.
        String profilePicDialog;
        if (mute) {
            profilePicDialog = getString(R.string.profile_photo_camera_title);
        } else {
            profilePicDialog = getString(R.string.profile_photo_title);
        }
        mAnalytics.trackResult(profilePicDialog, false, err.getMessage(),
                (System.currentTimeMillis() - startUploadTime) / 1000L);
    }

    private void showSuccessNotification() {
        showResultNotification(true);
    }

    private void showFailureNotification() {
        showResultNotification(false);
    }

    private void showRetryNotification(Intent originalIntent) {

        // Tapping restarts this service with the original intent and its extras, and
        // onHandleIntent resets retryCount for that run; FLAG_ONE_SHOT allows the PendingIntent to
        // be used once.
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, originalIntent,
                PendingIntent.FLAG_ONE_SHOT);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.ic_notification)
                        .setContentTitle(getString(R.string.UPLOAD_NOTIFICATION_TITLE))
                        .setAutoCancel(true)
                        .setContentText(getString(R.string.UPLOAD_FAILURE_ERROR_MESSAGE_RETRY))
                        .setContentIntent(pendingIntent);

        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(
                        decode((short) (stringSeed | 0x20), (byte) STRING_DATA[25], (byte) STRING_DATA[9]));

        mNotificationManager.notify(2, mBuilder.build());
    }

    private void showOngoingNotification() {

        // Builds the notification with the context returned by TeldaNex.getInstance() instead of
        // the service itself.
        Context context = TeldaNex.getInstance();

        // setOngoing keeps this indeterminate progress notification from being swiped away until a
        // later notify with id 2 replaces it.
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context)
                        .setOngoing(true)
                        .setProgress(0, 0, true)
                        .setSmallIcon(R.drawable.ic_notification)
                        .setContentTitle(context.getString(R.string.UPLOAD_NOTIFICATION_TITLE))
                        .setContentText(context.getString(R.string.UPLOAD_NOTIFICATION_TEXT));

        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(
                        decode((short) (stringSeed | 0x20), (byte) STRING_DATA[25], (byte) STRING_DATA[9]));

        mNotificationManager.notify(2, mBuilder.build());
    }

    /**
     * Used for both success and failure; it has no content intent, and auto-cancel removes it when
     * tapped.
     */
    private void showResultNotification(boolean success) {
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.ic_notification)
                        .setContentTitle(getString(R.string.UPLOAD_NOTIFICATION_TITLE))
                        .setAutoCancel(true);

        String text;
        if (success) {
            text = getString(R.string.UPLOAD_SUCCESS_TEXT);
        } else {
            text = getString(R.string.UPLOAD_FAILURE_TEXT);
        }

        mBuilder.setContentText(text);

        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(
                        decode((short) (stringSeed | 0x20), (byte) STRING_DATA[25], (byte) STRING_DATA[9]));

        mNotificationManager.notify(2, mBuilder.build());
    }

    // Decodes an obfuscated string stored in STRING_DATA.
    private static String decode(int offset, byte length, short seed) {
        // Builds length + 12 bytes: the first is seed * 15 + 65, and each later one adds
        // data[index] + 2 to the previous after index moves forward from 163 - offset. A length of
        // 3 gives 15 bytes read from entries 164 - offset through 177 - offset, so those indices
        // must fall inside STRING_DATA and length must be at least -11.
        int value = seed * 15 + 65;
        int pos = 0;
        int index = 163 - offset;
        int size = length + 12;
        byte[] data = STRING_DATA;
        byte[] result = new byte[size];
        while (true) {
            result[pos++] = (byte) value;
            if (pos == size) {
                // This String constructor stores each byte in a char with a zero high byte, giving
                // chars from 0 to 255; intern returns the pooled instance for equal text.
                return new String(result, 0).intern();
            }
            index++;
            value = value + data[index] + 2;
        }
    }

    /**
     * Each with method adds one extra and returns this; call start last, since it sends the intent
     * as built so far.
     */
    public static class UploadIntentBuilder {

        /**
         * Source bytes for this class's own decode; inside the builder this array hides the outer
         * STRING_DATA.
         */
        private static final byte[] STRING_DATA = {57, 53, 106, -83, -19, 9, -14, -14, 20, -7, -10, 19, -13, 1, 3, 1, -21, 9, -8,
                -1, -19, 8, 1, 4, -9, -19, 9, -14, -14, 23, -14, 1, 0, -20, 26, 0, -14, 6, -15, 15, -19, 9, -14, -14,
                23, -5, -5, 5, -28, 8, 1, 7, -19, 9, -14, -14, 28, -15, 11, -13, -15, 3, 9, 4, -18, -14, 10, 2, -8, 1,
                13, -4};
        /**
         * Masked with 0x33 and 0x3f to form the offsets of two extra keys.
         */
        private static int keySeed = 239;

        private Context context;
        private Intent intent;

        public UploadIntentBuilder(Context context, Uri currentPhotoUri) {
            this.context = context;
            // The intent names the service class explicitly; the Uri extra added next is required,
            // because uploadPicture fails at once without it.
            intent = new Intent(context, ProfilePictureUploadService.class);

            intent.putExtra(decode((byte) (keySeed & 0x33), STRING_DATA[32], STRING_DATA[32]).intern(),
                    currentPhotoUri);
        }

        /**
         * After a successful upload, uploadPicture invalidates each URL in this list in Picasso.
         */
        public UploadIntentBuilder withStringList(ArrayList<String> stringListToInvalidate) {
            intent.putStringArrayListExtra(decode((byte) STRING_DATA[19], STRING_DATA[32], STRING_DATA[5]).intern(),
                    stringListToInvalidate);
            return this;
        }

        public UploadIntentBuilder withFlag(boolean muteUser) {
            intent.putExtra(decode((byte) STRING_DATA[8], (byte) STRING_DATA[32], (byte) STRING_DATA[14]).intern(),
                    muteUser);
            return this;
        }

        /**
         * After a successful upload, this string becomes the last argument of the analytics event.
         */
        public UploadIntentBuilder withString(String stringToInvalidate) {
            intent.putExtra(decode((byte) (keySeed & 0x3f), (byte) STRING_DATA[32], (byte) STRING_DATA[21]).intern(),
                    stringToInvalidate);
            return this;
        }

        public void start() {
            // The service queues the intent and handles it on its worker thread.
            context.startService(intent);
        }

        // Decodes an obfuscated string stored in STRING_DATA.
        private static String decode(short offset, byte seed, byte length) {
            // Builds length + 13 bytes: the first is 65 - seed * 3, and each later one subtracts
            // data[index] + 2 after index moves forward from offset + 4, so reads start at offset
            // + 5. A length of 2 gives 15 bytes from entries offset + 5 through offset + 18;
            // callers intern the result.
            int index = offset + 4;
            int pos = 0;
            int size = length + 13;
            byte[] data = STRING_DATA;
            int value = 65 - seed * 3;
            byte[] result = new byte[size];
            int last = size - 1;
            while (true) {
                result[pos] = (byte) value;
                if (pos == last) {
                    return new String(result, 0);
                }
                index++;
                pos++;
                value = value - data[index] - 2;
            }
        }
    }
}
