/*
 * Refreshes a BaseYakFragment when a broadcast with one particular action arrives. getIntentFilter
 * and onReceive rebuild that action string with the same seeds, so a receiver registered with the
 * filter matches what onReceive checks. A refresh then runs if the fragment is not yet refreshed,
 * or if the intent holds a boolean extra set to true, whose name comes from the same decoder with
 * the seeds swapped. After a refresh, the fragment is marked as refreshed.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.dradetor.yak.ui.fragment.BaseYakFragment;

public class YakFragmentReceiver extends BroadcastReceiver
{
    private static final byte[] xorKey = new byte[] { 47, 107, -102, -12, -13, 1, 12, -13, 14, -11, 23, -30, 18, 0, -14, 15, 11, -13, -13, -4, 3, 21, -11, 7, 6, -9, -8, -17, 18, 15, -34, 19, 1, 12, -13, 14, -11, -21, 33, 5, -13, -7 };
    final BaseYakFragment fragment;
    
    public YakFragmentReceiver(final BaseYakFragment fragment) {
        super();
        this.fragment = fragment;
    }
    
    /**
     * Matches the one action onReceive acts on.
     */
    public static IntentFilter getIntentFilter() {
        return new IntentFilter(decodeString(xorKey[5], xorKey[13], xorKey[5]).intern());
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        final String action = intent.getAction();
        // These seeds must stay identical to getIntentFilter's, or the registered filter and this
        // check would name different actions.
        if (action.equals(decodeString(xorKey[5], xorKey[13], xorKey[5]).intern())) {
            // Because of short-circuiting, the extra is read only when the fragment is already
            // refreshed.
            if (!BaseYakFragment.isRefreshed(this.fragment)
                    || intent.getBooleanExtra(decodeString(xorKey[13], xorKey[5], xorKey[13]).intern(), false)) {
                this.fragment.refresh(false);
                BaseYakFragment.setRefreshed(this.fragment, true);
            }
        }
    }
    
    // Rebuilds an obfuscated string from the bytes in xorKey.
    private static String decodeString(final short lengthSeed, final byte valueSeed, final byte indexSeed) {
        final byte[] data = xorKey;
        int out = 0;
        // The start value, start index and length are each linear in one seed; each later byte
        // adds the next table entry, so deltas of -3 and 5 after 100 give 100, 97, 102.
        int value = valueSeed * 33 + 82;
        final int length = 21 - lengthSeed * 2;
        int index = 21 - indexSeed * 18;
        final byte[] result = new byte[length];
        final int last = length - 1;
        int previous;
        int delta;
        if (data == null) {
            previous = index;
            delta = value;
            value = previous + delta;
        }
        while (true) {
            // Writing before the end test yields exactly length bytes; the index and out advance
            // together, so the first table entry used is data[start + 1].
            result[out] = (byte) value;
            if (out == last) {
                return new String(result, 0);
            }
            previous = value;
            index++;
            out++;
            delta = data[index];
            value = previous + delta;
        }
    }
}
