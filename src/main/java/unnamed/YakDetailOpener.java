/*
 * Turns a fetched message response into a screen for the first yak. It returns early if the
 * activity is finishing. An empty list gives an error toast. Otherwise a null first yak gets a 404
 * toast, a non-replyable yak at position 6 opens PhotoActivity, and any other yak opens
 * YakDetailActivity with a key string and the profile token. For that last case, one extra is
 * copied from the bundle under a key built by decodeString.
 */
package unnamed;

import okhttp3.Response;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.dradetor.yak.R;
import com.dradetor.yak.data.models.Yak;
import com.dradetor.yak.ui.activity.MainActivity;
import com.dradetor.yak.ui.activity.PhotoActivity;
import com.dradetor.yak.ui.activity.YakDetailActivity;

import java.util.List;

public class YakDetailOpener implements ResponseCallback {

    final MainActivity activity;
    final Bundle extras;

    public YakDetailOpener(final MainActivity fragment, final Bundle extras) {
        this.activity = fragment;
        this.extras = extras;
    }

    @Override
    public void onSuccess(Response call, Object response) {
        openYak(call, (GetMessageResponse) response);
    }

    public void openYak(Response call, GetMessageResponse response) {
        // Conversion runs before the finishing check, so it happens even when the result is then
        // dropped.
        List<Yak> yaks = Yak.listFrom(response.getMessages(), true);

        if (activity.isFinishing()) {
            return;
        }

        if (yaks.isEmpty()) {
            showErrorAndFinish();
        } else {
            Yak yak = yaks.get(0);
            if (yak != null) {
                // Only this exact pair, position 6 with replies disabled, opens the photo screen;
                // every other yak goes to the detail screen.
                if (yak.getPosition() == 6 && !yak.canReply) {
                    Intent intent = PhotoActivity.createIntent(activity, yak);
                    activity.startActivity(intent);
                } else {
                    // The two decodeString calls use seeds one apart, so they build two different
                    // strings from the same table.
                    byte keyFlag = (byte) (keyBytes[19] - 1);
                    Intent intent = new YakDetailActivity.IntentBuilder().setYak(yak).setEnabled(true).setYakKey(decodeString(keyFlag, keyFlag, keyFlag).intern()).setProfile(activity.mProfileManager.getToken()).build(activity);
                    byte extraFlag = keyBytes[19];
                    String extraKey = decodeString(extraFlag, extraFlag, extraFlag).intern();
                    // The extra is copied only when the bundle has it; getString may still yield
                    // null if that key holds a value of another type.
                    if (extras.containsKey(extraKey) && intent != null) {
                        intent.putExtra(extraKey, extras.getString(extraKey));
                    }
                    activity.startActivity(intent);
                }
            } else {
                Toast.makeText(activity, R.string.error_message_404, Toast.LENGTH_SHORT).show();
            }
            // The progress dialog is dismissed on every non-empty path, after the activity is
            // started or the toast is shown.
            activity.dismissProgressDialog();
        }
    }

    @Override
    public void onFailure(Exception ex) {
        AppLogger.logException(this, ex.getMessage(), ex);
        showErrorAndFinish();
    }

    /**
     * Dismisses the progress dialog and shows the 404 toast, but skips both when the activity is
     * already finishing.
     */
    void showErrorAndFinish() {
        if (activity.isFinishing()) {
            return;
        }

        activity.dismissProgressDialog();
        Toast.makeText(activity, R.string.error_message_404, Toast.LENGTH_SHORT).show();
    }

    /**
     * Changing any entry changes both decoded keys, because index 19 supplies the seeds and the
     * other entries are subtracted during decoding.
     */
    private static final byte[] keyBytes = new byte[]{74, 100, -55, -11, 8, -16, -1, -18, 43, -32, -42, -3, 6, 21, -38, -10, 6, -2, -8, 1, -3, -24, 6, -11, -4};

    // Each output byte is the previous one minus the next table entry minus 5.
    private static String decodeString(int lengthSeed, short indexSeed, short valueSeed)
    {
        // A seed of 0 gives 16 bytes starting at index 10 with first value 80; a seed of 1 gives 7
        // bytes from index 4 starting at 114.
        int index = 10 - indexSeed * 6;
        int value = valueSeed * 34 + 80;
        int length = 16 - lengthSeed * 9;
        byte[] table = keyBytes;
        byte[] out = new byte[length];
        int pos = 0;
        if (table == null) {
            value = value - index - 5;
            index++;
        }
        while (true)
        {
            // The cast keeps only the low 8 bits, and new String(out, 0) turns each byte into a
            // char from 0 to 255.
            out[pos++] = (byte) value;
            if (pos == length) {
                return new String(out, 0);
            }
            value = value - table[index] - 5;
            index++;
        }
    }
}
