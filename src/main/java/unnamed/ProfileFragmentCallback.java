/*
 * Reports the result of a profile action started from a ProfileFragment. On success it records an
 * analytics event carrying the fragment's userId and the stored message, then shows a short
 * confirmation toast; on failure it shows a failure toast. The event name is rebuilt by decode
 * from ENCODED.
 */
package unnamed;

import okhttp3.Response;

import android.widget.Toast;

import com.dradetor.yak.ui.fragment.ProfileFragment;

public class ProfileFragmentCallback implements ResponseCallback<ApiResult> {
    private static final byte[] ENCODED = new byte[]{58, -81, 75, 22, -15, -21, -9, -9, -19};
    final ProfileFragment fragment;
    final String message;

    public ProfileFragmentCallback(ProfileFragment profileFragment, String str) {
        this.fragment = profileFragment;
        this.message = str;
    }

    @Override
    public void onSuccess(Response call, ApiResult apiResult) {
        // decode(-1, 0, 0) produces 7 bytes, since length = 7 - 0*4, and reads its deltas from
        // ENCODED[3] through ENCODED[8], the last entry of the table.
        this.fragment.mAnalytics.trackEvent(decode(-1, (byte) 0, (short) 0).intern(), this.fragment.userId, this.message);
        Toast.makeText(this.fragment.getContext(), R.string.profile_action_sent, 0).show();
    }

    @Override
    public void onFailure(Exception exception) {
        // The exception is not inspected, so every failure shows the same message.
        Toast.makeText(this.fragment.getContext(), this.fragment.getString(R.string.profile_action_failed), 0).show();
    }

    // Rebuilds a string from ENCODED; each byte is derived from the previous one.
    private static String decode(int offset, byte lengthKey, short startKey) {
        int value = startKey * 2 + 80;
        int position = 0;
        int length = 7 - lengthKey * 4;
        byte[] source = ENCODED;
        int index = offset + 3;
        byte[] out = new byte[length];
        int last = length - 1;
        while (true) {
            index++;
            out[position] = (byte) value;
            if (position == last) {
                return new String(out, 0);
            }
            position++;
            value = value + source[index] + 12;
        }
    }
}
