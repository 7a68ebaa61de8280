package unnamed;

import okhttp3.Response;

import android.app.Activity;
import android.content.Intent;

import com.dradetor.yak.R;
import com.dradetor.yak.ui.activity.camera.BaseCameraActivity;
import com.dradetor.yak.ui.dialog.GenericDialogFragment;

/**
 * Handles the result of an upload started from the camera screen: records analytics, then either
 * shows the response's dialog or returns the yak id to the calling activity. On failure it logs
 * the exception and shows an error dialog.
 */
public class CameraResultHandler implements ResponseCallback<MessageResponse> {
    /**
     * This class uses only index 0. Success and failure both clear it before calling
     * onUploadComplete.
     */
    final boolean[] uploadFlags;
    final BaseCameraActivity activity;

    private static int sequenceIndex;
    /**
     * Byte table read by decodeString. Entries 24 and 28 also supply the arguments of each
     * decodeString call.
     */
    private static final byte[] encodedKey;
    private static int sequenceCounter;
    private static int keyLength;

    static {
        try {
            sequenceIndex = 0;
            sequenceCounter = 1;
            byte[] bArr = new byte[]{25, 66, -31, 32, -18, -4, -9, -5, -10, 8, 6, -14, -16, 19, -25, -18, -10, 10,
                    -20, -7, 40, -33, -14, -9, 1, -5, 26, -43, 2, -17, -9, 2, -50, -4, -9, -5, -10, 8, 6,
                    -14, -16, 19, -25, -18, -10, 10, -20, -7, 78, -78, 1, -24, 77, -76, -1, -14, -9, 1, -5,
                    48, -11, 1, -19, -6, 3, -13, -25, 9, -5, -10, -7, 9, -5};
            encodedKey = bArr;
            keyLength = 79;
        } catch (Exception ex) {
            throw ex;
        }
    }

    public CameraResultHandler(final BaseCameraActivity activity, final boolean[] uploadFlags) {
        this.activity = activity;
        this.uploadFlags = uploadFlags;
    }

    @Override
    public void onSuccess(final Response call, final MessageResponse response) {
        // send message for analytics
        final Analytics analytics = Analytics.getInstance();
        // State, ids and the login check are read before onUploadComplete is called.
        final BaseCameraActivity.CameraState state = activity.state;
        final String yakId = activity.getYakId();
        final String parentId = activity.getParentId();

        // true only if the composer's text length is invalid and the user is logged in
        final boolean showNotifications1 =
                (activity.composer.isLengthInvalid() == true &&
                        activity.mProfileManager.isLoggedIn() == true);

        analytics.track(state, yakId, parentId, showNotifications1);

        /**
         * Flag as false and complete the upload.
         */
        uploadFlags[0] = false;
        activity.onUploadComplete();

        /**
         * If the response asks for a dialog, show it and stay on this screen
         */
        if (response.isShowPrompt()) {
            activity.showErrorDialog(response);
            return;
        }

        /**
         * Otherwise, return our new ID to the starter activity
         */
        final Intent data = new Intent();
        // The extra key is built from the table. The calling activity gets the yak id under it
        // with RESULT_OK.
        data.putExtra(decodeString((byte) (encodedKey[24] - 1), encodedKey[28], (byte) (encodedKey[28] - 2)).intern(), activity.getYakId());
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    @Override
    public void onFailure(final Exception e) {
        /**
         * First, log the exception
         */
        AppLogger.logException(activity, decodeString((byte) (encodedKey[24] - 1), encodedKey[24], encodedKey[24]).intern(), e);

        // The dialog is shown first. The flag is cleared and onUploadComplete runs after it.
        new GenericDialogFragment.Builder()
                .setTitle(activity.getString(R.string.error_uploading_media))
                .setMessage(activity.getString(R.string.unable_to_upload))
                .setTag(decodeString(encodedKey[24], (byte) (encodedKey[24] - 1), encodedKey[24]).intern())
                .setPositiveText(activity.getString(R.string.ok))
                .show(activity);

        uploadFlags[0] = false;
        activity.onUploadComplete();
    }

    /**
     * Builds a string of charCount*15+14 bytes, e.g. charCount 2 gives 44. The first byte is
     * keyOffset*32+67, and table reading starts at prevIndex*28+4.
     */
    private static String decodeString(short keyOffset, int prevIndex, short charCount) {
        int outputIndex = 0;
        byte[] key = encodedKey;
        int length = charCount * 15 + 14;
        int c = keyOffset * 32 + 67;
        int keyIndex = prevIndex * 28 + 4;
        byte[] result = new byte[length];
        int bound = length - 1;

        if (key == null) {
            c = c + -keyIndex - 6;
            keyIndex++;
        }

        // Each next byte is the previous one minus the next table entry and 6
        while (true) {
            result[outputIndex] = (byte) c;
            if (outputIndex == bound) {
                try {
                    // With hibyte 0 each byte becomes the char of its unsigned value, so no
                    // charset is used.
                    return new String(result, 0);
                } catch (Exception ex) {
                    throw ex;
                }
            }
            int previous = c;
            int delta = key[keyIndex];
            outputIndex++;
            int i = sequenceIndex + 5;
            sequenceCounter = i % 128;
            c = previous + -delta - 6;
            keyIndex++;
        }
    }
}
