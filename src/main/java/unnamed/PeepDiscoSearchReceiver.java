/*
 * Handles broadcasts for a PeepDiscoSearchActivity. When the intent's action matches a string
 * built at runtime, it reads an integer extra and opens the activity's peep pager at it; every
 * other action is ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dradetor.yak.ui.activity.PeepDiscoSearchActivity;

public class PeepDiscoSearchReceiver extends BroadcastReceiver {
    final PeepDiscoSearchActivity activity;
    private static int counterA = 0;
    private static int counterB = 1;
    private static final byte[] encodedBytes = {68, 116, 72, -105, -1, -16, 12, -5, 2, -16, 16, 12, 1, -10, 13, -4, -9, 17, -11, -15, 10, 14, 5, -17, 8, 16, -5, 3, -12, -16, 12, -11, -11, 16, 12, 1, -10, 13, -4, -9, 17, -11, -15, 10, 14, 5, -17, 8, 16, -5, 3, -12, -12, 16, 2, -3, 11, -10, 12, -5, 2};
    private static int seed = 253;

    public PeepDiscoSearchReceiver(PeepDiscoSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        int actionIndex = -1;
        // Matches the action as a switch on a String does: the hash code picks a candidate, and
        // equals confirms it, because different strings can share a hash. The action must be
        // non-null, since hashCode is called on it directly.
        switch (action.hashCode()) {
            case 904353424:
                if (action.equals(decodeString((byte) (encodedBytes[12] - 1), encodedBytes[4], encodedBytes[12]).intern())) {
                    actionIndex = 0;
                }
                break;
            default:
                break;
        }
        // actionIndex stays -1 unless both the hash and equals checks pass, so unmatched actions
        // fall through to the silent default.
        switch (actionIndex) {
            case 0: {
                byte b = (byte) (encodedBytes[12] - 1);
                // The extra's key is built with decodeString as well; getIntExtra returns 0 when
                // the intent lacks that extra.
                PeepDiscoSearchActivity.startPeepPager(this.activity, intent.getIntExtra(decodeString(b, (byte) (b | 0x18), (byte) (encodedBytes[12] - 1)).intern(), 0));
                return;
            }
            default:
                return;
        }
    }

    // Rebuilds an obfuscated string from encodedBytes.
    private static String decodeString(int valueSeed, short offset, int lengthSeed) {
        // The first character starts at 65 plus three times valueSeed, and the length shrinks by
        // seven per unit of lengthSeed from a base of 33.
        int value = (valueSeed * 3) + 65;
        int length = 33 - (lengthSeed * 7);
        byte[] bArr = encodedBytes;
        int destIndex = 0;
        // Reading starts at offset plus five, because the index is incremented before each read.
        int sourceIndex = offset + 4;
        byte[] dest = new byte[length];
        int lastIndex = length - 1;
        if (bArr == null) {
            int i4 = counterA + 65;
            counterB = i4 % 128;
            value = value - lastIndex + 1;
        }
        while (true) {
            sourceIndex++;
            dest[destIndex] = (byte) value;
            if (destIndex == lastIndex) {
                return new String(dest, 0);
            }
            destIndex++;
            // Unlike the injector's version, each step subtracts the source byte and adds one.
            value = value - bArr[sourceIndex] + 1;
        }
    }
}
