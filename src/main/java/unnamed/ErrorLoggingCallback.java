/*
 * Receives the outcome of a request made for a fragment and only logs it. Success logs a warning
 * with the raw response, and failure logs an info entry with the exception. Both messages are the
 * same text, rebuilt from the byte table on every call and then interned.
 */
package unnamed;

import okhttp3.Response;

import com.dradetor.yak.ui.fragment.BaseYakFragment;

public class ErrorLoggingCallback implements ResponseCallback<ApiResult> {
    private static final byte[] MASKED = {63, -34, 53, 93, -20, -17, 38, -37, 10, 0, -21, 9, -8, -1, 26, -21, -14, -6, 14,
            -16, -3};
    final BaseYakFragment fragment;

    public ErrorLoggingCallback(BaseYakFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Response call, ApiResult response) {
        // One table byte feeds all three seeds, so the start index, the first character and the
        // length all derive from it.
        byte key = MASKED[9];
        AppLogger.logWarning(unmask(key, key, key).intern(), call);
    }

    @Override
    public void onFailure(Exception exception) {
        byte key = MASKED[9];
        AppLogger.logInfo(unmask(key, key, key).intern(), exception);
    }

    // Rebuilds a masked string from MASKED; each byte is subtracted from the previous character.
    private static String unmask(int indexSeed, int lengthSeed, int valueSeed) {
        int index = indexSeed * 3 + 4;
        int position = 0;
        byte[] bytes = MASKED;
        int value = 83 - valueSeed * 3;
        int length = 18 - lengthSeed * 3;
        byte[] result = new byte[length];
        if (bytes == null) {
            value = index - value - 2;
            index++;
        }
        while (true) {
            result[position++] = (byte) value;
            if (position == length) {
                // The second argument is a high byte of zero, so each stored byte becomes one char
                // from 0 to 255.
                return new String(result, 0);
            }
            value = value - bytes[index] - 2;
            index++;
        }
    }
}
