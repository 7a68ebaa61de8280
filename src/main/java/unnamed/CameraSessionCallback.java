/*
 * Handles the outcome of configuring a camera capture session for a Camera2Activity, reading and
 * writing the activity's camera state through its static accessors. On success it stores the
 * session, sets continuous autofocus, the activity's exposure mode and an optional crop region on
 * the shared preview builder, then builds the preview request and starts it repeating. On failure
 * it clears the preview builder and posts a SessionRetryTask, which asks the activity to create
 * the preview session again after 100 ms. Log text is produced by decodeString from the byte
 * table.
 */
package unnamed;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.os.Handler;
import android.support.annotation.NonNull;

import com.dradetor.yak.ui.activity.camera.Camera2Activity;

public class CameraSessionCallback extends CameraCaptureSession.StateCallback {
    private static int decodeCounter = 0;
    private static int decodeState = 1;
    private static final byte[] ENCODED_STRINGS = {104, 126, -71, 43, 35, 17, -3, 18, -12, -25, 35, 20, 9, 6, 2, -8,
            -13, 23, 19, 5, -5, 11, 4, -59, 42, 38, -14, 24, -10, -29, 35, 16, 5, -5, 4, 7, 13, -56, 70, 4, -38, 49, 4,
            -3, 8, 3, 19, 2, -8, 4, -55, 6, -4, 77, -2, 23, -78, 75, 0, 13, 8, -2, 4, -49, 35, 17, -3, 18, -12, -25, 35,
            20, 9, 6, 2, -8, -13, 23, 19, 5, -5, 11, 4, -59, 42, 38, -14, 24, -10, -29, 35, 16, 5, -5, 4, 7, 13, -56, 70,
            4, -38, 49, 4, -3, 8, 3, 19, 2, -8, -26, 32, 13, 8, -2, 4};
    private static int decodeSeed = 155;
    /**
     * The activity whose camera state both callbacks use; SessionRetryTask reads it from here.
     */
    final Camera2Activity activity;

    public CameraSessionCallback(Camera2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfigured(@NonNull CameraCaptureSession session) {
        // The camera is already closed
        if (null == Camera2Activity.getCameraDevice(activity)) {
            return;
        }

        // When the session is ready, we start displaying the preview.
        Camera2Activity.setCaptureSession(activity, session);
        try {
            // Auto focus should be continuous for camera preview.
            Camera2Activity.getPreviewRequestBuilder(activity).set(CaptureRequest.CONTROL_AF_MODE,
                    CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            Camera2Activity.getPreviewRequestBuilder(activity).set(CaptureRequest.CONTROL_AE_MODE, Camera2Activity.getAeMode(activity));

            // The crop region is set only when the activity has one; otherwise the builder keeps
            // whatever value it already holds.
            if ((Camera2Activity.getCropRegion(activity)) != null) {
                Camera2Activity.getPreviewRequestBuilder(activity).set(CaptureRequest.SCALER_CROP_REGION, Camera2Activity.getCropRegion(activity));
            }

            // Finally, we start displaying the camera preview.
            Camera2Activity.setPreviewRequest(activity, Camera2Activity.getPreviewRequestBuilder(activity).build());
            // The repeating request keeps re-sending the preview frame by frame, delivering each
            // result to the activity's capture callback on its background handler.
            Camera2Activity.getCaptureSession(activity).setRepeatingRequest(Camera2Activity.getPreviewRequest(activity), Camera2Activity.getCaptureCallback(activity), Camera2Activity.getBackgroundHandler(activity));
        } catch (CameraAccessException e) {
            // The decodeString seeds are taken from table entries, so the same log message is
            // rebuilt each time an access exception is caught.
            byte seed = ENCODED_STRINGS[58];
            byte offset = (byte) (seed - 1);
            AppLogger.logException(this, decodeString(seed, offset, (byte) -offset).intern(), e);
        }
    }

    @Override
    public void onConfigureFailed(@NonNull CameraCaptureSession session) {
        AppLogger.logDebug(this, new Object[]{decodeString((byte) ENCODED_STRINGS[58], (byte) -ENCODED_STRINGS[23],
                (byte) ENCODED_STRINGS[58]).intern()});
        // onConfigured calls methods on this builder, so a new one must be set before a later
        // session reports itself configured.
        Camera2Activity.setPreviewRequestBuilder(activity, null);
        // retry on failure
        new Handler().postDelayed(new SessionRetryTask(this), 100);
    }

    // Decodes an obfuscated string constant from ENCODED_STRINGS.
    private static String decodeString(short valueSeed, short indexSeed, int lengthSeed) {
        // The seeds map linearly: the table is read from index indexSeed + 5 onward, the result
        // has lengthSeed * 9 + 52 chars (52 for a zero lengthSeed), and the first char comes from
        // valueSeed * 3 + 67 cut to its low 8 bits.
        int index = indexSeed + 4;
        int length = lengthSeed * 9 + 52;
        int value = valueSeed * 3 + 67;
        byte[] data = ENCODED_STRINGS;
        int pos = 0;
        byte[] out = new byte[length];
        if (data == null) {
            value = index + length - 5;
        }
        while (true) {
            index++;
            out[pos] = (byte) value;
            if (++pos == length) {
                // The hibyte constructor puts 0 in each char's high byte, so every byte becomes a
                // char from 0 to 255 with no charset decoding.
                return new String(out, 0);
            }
            int next = data[index];
            decodeState = (decodeCounter + 51) % 128;
            // Each further char is the previous value plus the next table byte minus 5; value
            // stays an int, and only its low 8 bits are kept when stored.
            value = value + next - 5;
        }
    }
}
