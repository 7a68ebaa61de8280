/*
 * Handles activity results for a ProfileTabFragment. A result for request code 5678 with RESULT_OK
 * (-1) sends a local broadcast whose action is rebuilt by decode. Request code 5678 with any other
 * result code is dropped, and every other request code is forwarded to
 * ProfileTabFragment.dispatchActivityResult.
 */
package unnamed;

import android.content.Intent;

import com.dradetor.yak.ui.fragment.ProfileTabFragment;

public class ProfileTabResultHandler extends ActivityResultHandler {
    private static final byte[] ENCODED = new byte[]{(byte) 9, (byte) -61, (byte) -91, (byte) -9, (byte) 0, (byte) -15, (byte) 13, (byte) -4, (byte) 3, (byte) -15, (byte) 15, (byte) 15, (byte) 1, (byte) -10, (byte) 15, (byte) -12, (byte) 13};
    final ProfileTabFragment fragment;

    public ProfileTabResultHandler(ProfileTabFragment profileTabFragment) {
        this.fragment = profileTabFragment;
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        switch (i) {
            case 5678:
                if (i2 == -1) {
                    // ENCODED[4] is 0 and ENCODED[12] is 1, so decode gets startKey 0, offsetKey
                    // -1 and lengthKey 0, which gives length 14 - 0*3 = 14.
                    this.fragment.mLocalBroadcastManager.sendBroadcast(new Intent(decode((byte) ENCODED[4], (byte) -ENCODED[12], (byte) ENCODED[4]).intern()));
                }
                break;
            default:
                ProfileTabFragment.dispatchActivityResult(this.fragment, i, i2, intent);
                break;
        }
    }

    // Rebuilds a string from ENCODED; each byte is derived from the previous one.
    private static String decode(short startKey, byte offsetKey, int lengthKey) {
        byte[] source = ENCODED;
        int length = 14 - lengthKey * 3;
        int value = startKey * 2 + 65;
        int index = offsetKey + 4;
        int position = 0;
        byte[] out = new byte[length];
        int last = length - 1;
        while (true) {
            out[position] = (byte) value;
            index++;
            // position++ compares the old value, so the loop stops right after writing out[last].
            // Deltas are read from ENCODED[offsetKey + 5] through ENCODED[offsetKey + length + 3];
            // here that is indices 4 to 16.
            if (position++ == last) {
                return new String(out, 0);
            }
            value = value - source[index] + 2;
        }
    }
}
