/*
 * Listens for one broadcast action, the string returned by getAction(). When that action arrives,
 * it passes the ProfileTabFragment, loader id 3 and the fragment's loader callbacks to
 * LoaderHelper.initFragmentLoader. getAction() lets registering code use the same action string
 * that onReceive compares against.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dradetor.yak.ui.fragment.ProfileTabFragment;

public class ProfileTabReceiver extends BroadcastReceiver {
    private static final byte[] ENCODED = new byte[]{(byte) 62, (byte) -116, (byte) -69, (byte) 84, (byte) -14, (byte) 4, (byte) -7, (byte) 18, (byte) -9, (byte) 16, (byte) 29, (byte) -29, (byte) 8, (byte) 14, (byte) 2, (byte) 2, (byte) 12, (byte) 22, (byte) -8, (byte) 4};
    final ProfileTabFragment fragment;

    public ProfileTabReceiver(ProfileTabFragment profileTabFragment) {
        this.fragment = profileTabFragment;
    }

    /**
     * The action this receiver answers, for the filter it is registered with.
     */
    public static String getAction() {
        return decode((short) 0, (byte) 0, (byte) 0).intern();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        int match = -1;
        // The hash is only a quick filter, and equals confirms the match because different strings
        // can share a hash. Any other action leaves match at -1, and nothing happens.
        switch (action.hashCode()) {
            case 2007370311:
                if (action.equals(getAction())) {
                    match = 0;
                }
                break;
            default:
                break;
        }
        switch (match) {
            case 0:
                LoaderHelper.initFragmentLoader(this.fragment, 3, this.fragment.getLoaderCallbacks());
                break;
            default:
                break;
        }
    }

    // Rebuilds a string from ENCODED; each byte is derived from the previous one.
    private static String decode(short startKey, byte offsetKey, byte lengthKey) {
        byte[] source = ENCODED;
        int index = 3 - offsetKey * 4;
        int position = 0;
        int value = 82 - startKey * 2;
        // The output length is lengthKey*2 + 17. index is advanced before each step, so the first
        // delta comes from ENCODED[4 - offsetKey*4].
        int length = lengthKey * 2 + 17;
        byte[] out = new byte[length];
        int last = length - 1;
        while (true) {
            index++;
            out[position] = (byte) value;
            if (position == last) {
                // Each byte becomes one char in the range 0 to 255.
                return new String(out, 0);
            }
            value = value - source[index] + 5;
            position++;
        }
    }
}
