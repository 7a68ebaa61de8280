/*
 * Launches an activity for result, passing a timestamped file under the app's external pictures
 * directory as a Uri extra, and then sends that file as a conversation message. The push text of
 * that message names the sender. checkAndRequestPermission either requests a runtime permission
 * with code 21 or goes straight to startPictureRequest, and onRequestPermissionsResult resumes the
 * flow after a grant. The target path stays in pendingImagePath from launch (request code 20)
 * until onActivityResult. It survives recreation through onSaveInstanceState and
 * onRestoreInstanceState. Every literal string is rebuilt by decodeString from the shared byte
 * table.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.calroto.sdk.messaging.Message;
import com.calroto.sdk.messaging.PushNotificationPayload;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicReference;

public class PhotoCaptureRequest extends LayerConversationHandler {
    // Rolling counters updated along several code paths
    private static int seqIndex;
    private static int seqOffset;
    private static final byte[] encoded;
    private static int decodeBase;
    /**
     * This is decoded only on API 16 and above. On older versions it stays null, and
     * checkAndRequestPermission then skips the permission check.
     */
    private static String permission;
    static {
        seqIndex = 0;
        seqOffset = 1;
        encoded = new byte[]{33, -40, -127, 71, 5, -10, -8, 2, 38, -38, -6, 4, 18, -20, -22, 9, -9, -2, 1, -8, -2, -29, -14, -3, 4, -16, -10, 86, -83, 8, -16, 2, 1, -13, -3, 7, -9, -2, 75, -71, -4, -12, 2, 1, -2, -1, -15, 5, -16, 14, 15, -41, -2, 1, -8, -2, -22, -1, -5, -7, -16, 14, -2, 65, -70, -1, -15, 5, -16, 14, 62, -85, 10, -17, 0, -2, -2, -8, 11, -63, -9, 6, 9, -71, 0, -22, 16, 36, 23, -21, -12, 7, -8, -8, 4, 68, -70, -1, -15, 5, -16, 14, 62, -76, -7, 9, -9, -1, -16, 7, -17, 0, 3, 2, 51, -66, 5, -2, -8, 5, 48, -54, -5, -20, 8, -9, -2, 61, -30, -7, 9, -9, -1, -29, 25, -1, -18, -7, -4, 0, 10, -22, -17, -5, 6, -11, 55, 23, -16, 7, -17, 0, 3, 2, 51, -69, 8, -16, 2, 1, -13, -3, 7, -9, -2, 61, -24, -1, -15, 5, -16, 14};
        decodeBase = 12;
        String str = null;
        if (Build.VERSION.SDK_INT >= 16) {
            str = decodeString((short) encoded[74], (byte) encoded[50], (byte) encoded[15]);
        } else {
            int i = seqOffset + 37;
            seqIndex = i % 128;
        }
        try {
            permission = str;
        } catch (Exception e) {
            throw e;
        }
    }
    /**
     * The activity is held weakly so this handler does not keep a destroyed activity alive; every
     * get() result is checked for null before use.
     */
    private WeakReference<Activity> activityRef = new WeakReference<>(null);
    /**
     * Holds the absolute path of the file given to the last launched request. onActivityResult
     * builds the message from it, so it must be set before the result arrives.
     */
    private final AtomicReference<String> pendingImagePath = new AtomicReference<>(null);

    public PhotoCaptureRequest(String tabTitle, Integer tabIcon, Activity activity) {
        super(tabTitle, tabIcon);
        this.activityRef = new WeakReference<>(activity);
    }

    /**
     * The title resource is resolved through the activity, so activity must be non-null here even
     * though it is held weakly afterwards.
     */
    public PhotoCaptureRequest(int tabTitle, Integer tabIcon, Activity activity) {
        this(activity.getString(tabTitle), tabIcon, activity);
    }

    @Override
    public boolean checkAndRequestPermission() {
        Activity activity = activityRef.get();
        // Returning false tells the caller that nothing was started because the activity is gone.
        if (activity == null) {
            int i = seqOffset + 31;
            seqIndex = i % 128;
            return false;
        }
        if (permission != null) {
            int i = seqOffset + 9;
            seqIndex = i % 128;
            // 0 is PackageManager.PERMISSION_GRANTED. When the permission is missing, the request
            // goes out with code 21 and capture waits for onRequestPermissionsResult, while the
            // call still reports true.
            if (ContextCompat.checkSelfPermission(activity, permission) != 0) {
                ActivityCompat.requestPermissions(activity, new String[]{permission}, 21);
                return true;
            }
        }
        if (DebugLog.isLoggable(2)) {
            DebugLog.log(decodeString((short) 59, (byte) -encoded[21], (byte) encoded[49]));
        }
        startPictureRequest(activity);
        return true;
    }

    private void startPictureRequest(Activity activity) {
        // The file name is a decoded prefix, then the current time in milliseconds, then a decoded
        // suffix, so names differ only by launch time.
        File photoFile = new File(getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), decodeString((short) 103, (byte) (-encoded[33]), (byte) (-encoded[14])) + System.currentTimeMillis() + decodeString((short) (-encoded[155]), (byte) (-encoded[115]), (byte) (-encoded[128])));
        // The path is stored before launching, so the result handler and any state saved while the
        // other activity is in front know where the file is.
        this.pendingImagePath.set(photoFile.getAbsolutePath());

        Intent intent = new Intent(decodeString((short) (-encoded[1]), (byte) encoded[50], (byte) encoded[74]));
        intent.putExtra(decodeString((short) 132, (byte) encoded[18], (byte) (decodeBase | 0x10)), Uri.fromFile(photoFile));
        // onActivityResult matches on request code 20.
        activity.startActivityForResult(intent, 20);
    }

    @Override
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Returning false leaves other request codes to other handlers.
        if (requestCode != 20) {
            return false;
        }
        // -1 is Activity.RESULT_OK. Any other result is logged and still consumed with true, and
        // pendingImagePath is left unchanged.
        if (resultCode != -1) {
            if (DebugLog.isLoggable(6)) {
                DebugLog.error(decodeString((short) encoded[35], (byte) (-encoded[128]), (byte) (-encoded[128] - 4)) + requestCode + decodeString((short) (-encoded[115]), (byte) encoded[95], (byte) (encoded[134] + 1)) + data);
                int i = seqIndex + 41;
                seqOffset = i % 128;
            }
            return true;
        }
        if (DebugLog.isLoggable(2)) {
            DebugLog.log(decodeString((short) (decodeBase | 0x50), (byte) (-encoded[128]), (byte) encoded[72]));
        }
        try {
            // The push text is the photo notification string filled in with the authenticated
            // user's participant name.
            String name = getConfig().getParticipant(getClient().getAuthenticatedUserId()).getName();
            Message message = MessageFactory.create(activity, getClient(), new File(this.pendingImagePath.get()));
            PushNotificationPayload payload = new PushNotificationPayload.Builder().text(getContext().getString(R.string.notification_photo_message, name)).build();
            message.getOptions().defaultPushNotificationPayload(payload);
            sendMessage(message);
            trackMessage(message);
        } catch (IOException e) {
            if (DebugLog.isLoggable(6)) {
                DebugLog.log(e.getMessage(), e);
            }
            return true;
        }
        int i = seqOffset + 93;
        seqIndex = i % 128;
        return true;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        String path = this.pendingImagePath.get();
        // With nothing pending there is no state to save; restore then receives null and keeps the
        // current path.
        if (path == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        // The key is decoded with the same arguments as in onRestoreInstanceState, so saving and
        // restoring use one key.
        bundle.putString(decodeString((short) 144, (byte) encoded[74], (byte) (-encoded[89])), path);
        return bundle;
    }

    @Override
    public void onRestoreInstanceState(Parcelable savedInstanceState) {
        if (savedInstanceState != null) {
            // This cast assumes the saved state is the Bundle built by onSaveInstanceState.
            this.pendingImagePath.set(((Bundle) savedInstanceState).getString(decodeString((short) 144, (byte) encoded[74], (byte) (-encoded[89]))));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != 21) {
            return;
        }
        // An empty result array falls through to the log, the same as a denial.
        if (grantResults.length != 0) {
            int i = seqIndex + 61;
            seqOffset = i % 128;
            // On a grant, capture resumes only if the activity is still alive; otherwise the
            // request is dropped without notice.
            if (grantResults[0] == 0) {
                Activity activity = this.activityRef.get();
                if (activity == null) {
                    return;
                }
                startPictureRequest(activity);
                return;
            }
            if (i % 2 != 0) {
                int i2 = seqOffset + 123;
                seqIndex = i2 % 128;
            }
        }
        if (DebugLog.isLoggable(2)) {
            DebugLog.log(decodeString((short) (-encoded[2]), (byte) (-encoded[51]), (byte) encoded[15]));
        }
    }

    // Decodes a string from the encoded table
    private static String decodeString(short start, short offset, short length) {
        // The result has size = 34 - length bytes. The first byte is 112 - offset, and each later
        // byte k is byte k-1 minus encoded[148 - start + k - 1] minus 3. For example, offset 12
        // with length 30 gives four bytes, and the first of them is 100. Each byte becomes a char
        // with a zero high byte, and the string is interned.
        byte[] data = encoded;
        int index = 0;
        int value = 112 - offset;
        int size = 34 - length;
        int position = 148 - start;
        byte[] result = new byte[size];
        int previous = 0;
        int delta = 0;
        boolean advance;
        if (data == null) {
            previous = size;
            delta = value;
            advance = true;
        } else {
            advance = false;
        }
        while (true) {
            if (advance) {
                position++;
                value = previous - delta - 3;
                int i = seqOffset + 91;
                seqIndex = i % 128;
            }
            // The (byte) cast wraps each computed value modulo 256.
            result[index++] = (byte) value;
            if (index == size) {
                return new String(result, 0).intern();
            }
            previous = value;
            delta = data[position];
            advance = true;
        }
    }
}
