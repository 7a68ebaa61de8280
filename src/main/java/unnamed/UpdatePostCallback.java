/*
 * Handles the outcome of a status update request for UpdateStatusActivity. On success it records
 * an analytics event chosen from the activity state and the submitted content, stores the content
 * on the profile manager and returns it in a result Intent. On failure it logs the exception,
 * shows a toast and re-enables submitting.
 */
package unnamed;

import okhttp3.Response;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.dradetor.yak.ui.activity.UpdateStatusActivity;

public class UpdatePostCallback implements ResponseCallback<StatusResponse> {
    final UpdateStatusActivity activity;
    final String content;
    private static final byte[] ENCODED = {4, 54, 69, 79, 20, 17, -38, 37, -10, 0, 21, -9, 8, 1, -26, 21, 14, 6, -14,
            16, 3, 19, -9, 14, 14, -8, -3, -10, -1, 21, -13, 1, 29, -10, 3, -17, 21, 3, 0};

    public UpdatePostCallback(UpdateStatusActivity activity, String content) {
        this.activity = activity;
        this.content = content;

    }

    @Override
    public void onSuccess(Response call, StatusResponse response) {
        String action;
        // The pending flag outranks content: a pending update reports status_pending even when
        // content is non-empty, and otherwise null or empty content reports status_cleared.
        if (UpdateStatusActivity.isPendingStatus(activity)) {
            action = activity.getString(R.string.status_pending);
        } else if (!TextUtils.isEmpty(content)) {
            action = activity.getString(R.string.status_updated);
        } else {
            action = activity.getString(R.string.status_cleared);
        }
        activity.mAnalytics.trackEvent(UpdateStatusActivity.getExtraValue(activity), action);

        activity.mProfileManager.setDisplayName(content);
        activity.mProfileManager.setCountry(response.getExpiration());

        final Intent resultData = new Intent();
        resultData.putExtra(decodeString(ENCODED[13], ENCODED[9], ENCODED[13]).intern(), content);
        activity.finishActivity();
        activity.returnResult(resultData);
    }

    @Override
    public void onFailure(Exception e) {
        AppLogger.logInfo(decodeString(ENCODED[9], ENCODED[13], ENCODED[9]).intern(), e);

        Toast.makeText(activity, activity.getString(R.string.status_update_failed), Toast.LENGTH_SHORT).show();
        // Turning submit back on lets the user retry after the failure.
        UpdateStatusActivity.setSubmitEnabled(activity, true);
    }

    // Decodes an obfuscated string from the ENCODED table.
    private static String decodeString(byte valueSeed, int lengthSeed, int indexSeed) {
        // With lengthSeed n the output has 19-n bytes, and index starts at indexSeed*17+4 and
        // advances once per byte after the first, so that start plus length-2 must stay below 39.
        int value = 83 - valueSeed * 18;
        int position = 0;
        int index = indexSeed * 17 + 4;
        byte[] key = ENCODED;
        int length = 19 - lengthSeed;
        byte[] out = new byte[length];
        int last = length - 1;
        if (key == null) {
            int start = index;
            index++;
            value = start + value - 2;
        }
        while (true) {
            out[position] = (byte) value;
            // position++ compares the old position with last and then advances, so writing at last
            // ends the loop after length bytes; every other step adds the next table entry minus
            // two.
            if (position++ == last) {
                return new String(out, 0);
            }
            byte delta = key[index];
            index++;
            value = value + delta - 2;
        }
    }
}
