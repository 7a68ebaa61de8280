/*
 * Refreshes a BaseRefresherFragment on broadcasts. While the fragment's refreshed flag is false,
 * any broadcast calls refresh(false) and sets the flag. After that, a refresh happens only if the
 * intent carries a boolean extra set to true, whose name decodeString rebuilds by adding table
 * deltas to a running value.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dradetor.yak.ui.fragment.BaseRefresherFragment;

public class RefresherReceiver extends BroadcastReceiver
{
    private static final byte[] xorKey = new byte[] { 33, -40, -127, 71, -11, 7, 6, -9, -8, -17, 18, 15, -34, 19, 1, 12, -13, 14, -11, -21, 33, 5, -13, -7 };
    /**
     * All three decoder seeds come from keyOffset - 3, so this mutable static decides which extra
     * name is looked up.
     */
    private static int keyOffset = 3;
    final BaseRefresherFragment fragment;
    
    public RefresherReceiver(final BaseRefresherFragment fragment) {
        super();
        this.fragment = fragment;
    }
    
    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (!this.fragment.refreshed) {
            this.fragment.refresh(false);
            this.fragment.refreshed = true;
            return;
        }
        final byte seed = (byte) (keyOffset - 3);
        // A missing extra defaults to false, so once the fragment is refreshed, a broadcast
        // without it does nothing.
        if (!intent.getBooleanExtra(decodeString(seed, seed, seed).intern(), false)) {
            return;
        }
        this.fragment.refresh(false);
        this.fragment.refreshed = true;
    }
    
    // Rebuilds an obfuscated string from the bytes in xorKey.
    private static String decodeString(final short valueSeed, final byte indexSeed, final byte lengthSeed) {
        // The index is advanced before each table read, so the first delta used is data[start +
        // 1]; for example, a value of 10 followed by a delta of -3 gives 7.
        int index = 3 - indexSeed * 2;
        int out = 0;
        int value = valueSeed * 3 + 115;
        final byte[] data = xorKey;
        final int length = 21 - lengthSeed * 4;
        final byte[] result = new byte[length];
        final int last = length - 1;
        int previous;
        int delta;
        if (data == null) {
            previous = index;
            delta = last;
            value = previous + delta;
        }
        while (true) {
            index++;
            result[out] = (byte) value;
            // The comparison uses out before it is incremented, so the loop writes exactly length
            // bytes before returning.
            if (out++ == last) {
                return new String(result, 0);
            }
            previous = value;
            delta = data[index];
            value = previous + delta;
        }
    }
}
