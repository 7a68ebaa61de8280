/*
 * Routes broadcasts to a HerdListFragment. onReceive first matches the intent's action to a case
 * number c by hash, then confirms it with equals against a string rebuilt by decodeString. A
 * second switch then acts on c: it refreshes the herds, updates the disco text, sets whether the
 * feed item is expanded, or stores a parcelable list and shows it. The receiver keeps the fragment
 * passed to its constructor, and decodeString reads the static byte table shared with onReceive.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dradetor.yak.ui.fragment.HerdListFragment;

public class HerdListReceiver extends BroadcastReceiver {
    /**
     * decodeString reads this table as step deltas, and onReceive reads single entries from it to
     * build keys and lengths.
     */
    private static final byte[] encodedStrings = {65, -110, 10, 104, 21, -7, 16, -42, 43, 1, -1, 5, 3, -14, 23, 18, 6, -5, 12, 3,
            6, 21, -7, 10, 3, 21, -22, 13, -9, 5, 14, -3, 30, -23, 9, 14, -12, 16, 11, -13, 17, 11,
            10, -8, 5, -15, 23, -11, 30, -24, 9, -3, 17, -3, 2, 3, 21, -7, 16, 16, -6, -1, -8, 1,
            23, -11, 3, 31, -8, 5, -15, 23, 5, 2, 21, -7, 16, -31, 25, 4, 15, -40, 41, 14, -12, 16,
            6, 21, -7, 10, 3, 21, -8, 5, -15, 23, 5, 2, 16, -6, -1, -8, 1, 23, -11, 3, 6, 21, -7,
            10, 3, -26, 25, 4, 15, -40, 41, 14, -12, 16, 21, -7, 16, 16, -22, 13, -9, 5, 14, -3, 30,
            -23, 9, 14, -12, 16, 11, -13, 17, 11, 10, -25, 23, 3, 4, -1, 3, 21, -8, 5, -15, 23, -11,
            1, 17, -10, 19, -44, 41, -3, 17, -3, 2, 3};
    /**
     * Masked with 0x1ef to build an alt_key: 83 & 0x1ef keeps bits 6, 1 and 0, giving 67.
     */
    private static int stateC = 83;
    final HerdListFragment fragment;

    public HerdListReceiver(HerdListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // If no action matches, c stays -1 and the second switch falls through to default, doing
        // nothing.
        int c = -1;
        String action = intent.getAction();
        // The hash picks one candidate and equals then confirms it, so another action with the
        // same hash is not taken for it.
        switch (action.hashCode()) {
            case -884960336: {
                // One byte serves as key, alt_key and length in this call.
                byte key = (byte) (encodedStrings[9] - 1);
                if (action.equals(decodeString(key, key, key))) {
                    c = 0;
                }
                break;
            }
            case 263153860:
                if (action.equals(decodeString(39, 133, (byte) encodedStrings[78]))) {
                    c = 2;
                }
                break;
            case 435773028: {
                byte key = (byte) -encodedStrings[5];
                // OR-ing 0x28 into the key sets extra bits to form the alt_key.
                if (action.equals(decodeString(key, (short) (key | 0x28), (byte) encodedStrings[12]))) {
                    c = 3;
                }
                break;
            }
            case 2013089399:
                if (action.equals(decodeString(39, (short) (stateC & 0x1ef), (byte) encodedStrings[34]))) {
                    c = 1;
                }
                break;
        }
        switch (c) {
            case 0:
                this.fragment.refreshHerds();
                return;
            case 1:
                // A missing or empty extra leaves the disco text as it was.
                String stringExtra = intent.getStringExtra(decodeString(39, 97, (byte) -encodedStrings[5]));
                if (!TextUtils.isEmpty(stringExtra)) {
                    HerdListFragment.updateDiscoText(this.fragment, stringExtra);
                }
                return;
            case 2:
                // If the boolean extra is absent, the default true is passed.
                HerdListFragment.setFeedItemExpanded(this.fragment, intent.getBooleanExtra(decodeString(39, 33, (byte) (-encodedStrings[26])), true));
                return;
            case 3:
                byte key = (byte) -encodedStrings[5];
                // The list is stored before the null check, so a missing extra sets the stored
                // list to null and returns here.
                HerdListFragment.setPeepDiscos(this.fragment, intent.getParcelableArrayListExtra(decodeString(key, (short) (key | 0x48), (byte) encodedStrings[9])));
                if (HerdListFragment.getPeepDiscos(this.fragment) == null) {
                    return;
                }
                // The list is shown only while the fragment is added; otherwise it is only stored.
                // A missing int extra passes 0.
                if (this.fragment.isAdded()) {
                    HerdListFragment.showPeepDiscoFeed(this.fragment, HerdListFragment.getPeepDiscos(this.fragment), intent.getIntExtra(decodeString((byte) -encodedStrings[5], 149, (byte) encodedStrings[11]), 0));
                }
                return;
            default:
                return;
        }
    }

    // Rebuilds an encoded string: each byte is the previous one plus the next table entry minus 4.
    private static String decodeString(int key, int alt_key, int length) {
        // value is the first output byte, 104 - key; for example, key 4 gives 100. index starts at
        // 152 - alt_key and advances before each read.
        int value = 104 - key;
        int index = 152 - alt_key;
        // The output always has length + 12 bytes, so a length of 0 gives 12 bytes.
        byte[] assembledBytes = new byte[length + 12];
        int placeKeyByte = length + 12 - 1;
        int position = -1;
        while (true) {
            position++;
            assembledBytes[position] = (byte) value;
            index++;
            if (position == placeKeyByte) {
                // The loop returns after filling the last slot, so the table is read length + 11
                // times. The hibyte-0 constructor maps each byte to a char with a zero high byte,
                // and intern returns the canonical instance.
                return new String(assembledBytes, 0).intern();
            }
            value = value + encodedStrings[index] - 4;
        }
    }
}
