/*
 * When a still capture completes, logs a debug line ending with the activity's output file and
 * then has the Camera2Activity unlock focus; the message prefix is rebuilt by decodeString from
 * its small byte table.
 */
package unnamed;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.support.annotation.NonNull;

import com.dradetor.yak.ui.activity.camera.Camera2Activity;

public class CaptureCompletedCallback extends CameraCaptureSession.CaptureCallback {
    private static int decodeCounter = 0;
    private static int decodeState = 1;
    private static final byte[] ENCODED_STRINGS = {74, 100, -55, -11, -24, -31, 7, -9, 32, 16};
    private static int decodeSeed = 11;
    final Camera2Activity activity;

    public CaptureCompletedCallback(Camera2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCaptureCompleted(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request,
            @NonNull TotalCaptureResult result) {
        // With all seeds zero, decodeString returns 7 chars and reads table entries 4 through 9,
        // the last one in the table.
        AppLogger.logDebug(this, decodeString((short) 0, (byte) 0, (short) 0).intern() + activity.outputFile);
        Camera2Activity.invokeUnlockFocus(activity);
    }

    // Decodes an obfuscated string constant from ENCODED_STRINGS.
    private static String decodeString(short valueSeed, byte lengthSeed, short indexSeed) {
        byte[] data = ENCODED_STRINGS;
        // Length is 7 - lengthSeed * 2, reading starts after index 3 - indexSeed * 4, and the
        // first char comes from valueSeed * 4 + 83; each next char is the previous value minus the
        // next table byte minus 10.
        int length = 7 - lengthSeed * 2;
        int index = 3 - indexSeed * 4;
        int pos = 0;
        int value = valueSeed * 4 + 83;
        byte[] out = new byte[length];
        if (data == null) {
            value = value - index - 10;
        }
        while (true) {
            out[pos++] = (byte) value;
            index++;
            if (pos == length) {
                return new String(out, 0);
            }
            int next = data[index];
            decodeState = (decodeCounter + 121) % 128;
            value = value - next - 10;
        }
    }
}
