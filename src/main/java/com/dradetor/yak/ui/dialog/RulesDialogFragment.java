/*
 * Shows the rules as a non-dismissible callout with accept and decline buttons. It keeps two
 * pieces of state, a selected position and an accepted flag, which callers set and read through
 * plain accessors. Both values survive recreation: onSaveInstanceState stores them under two
 * bundle keys, and onCreate reads them back under the same keys. Each key and the fragment tag are
 * rebuilt by decodeString from the static byte table.
 */
package com.dradetor.yak.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dradetor.yak.R;

public class RulesDialogFragment extends BaseDialogFragment {

    /**
     * Stays 0 unless a caller sets it or it is restored from saved state.
     */
    private int selectedPosition;
    private boolean accepted;

    public RulesDialogFragment() {
        super();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.callout_rules;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a recreated fragment gets a bundle here; getInt and getBoolean fall back to 0 and
        // false when a key is missing.
        if (savedInstanceState != null) {
            // These key derivations must match those in onSaveInstanceState exactly, or the
            // restored values silently fall back to their defaults.
            String rPositionKey = decodeString((byte) (array3[30] - 1), array3[15], array3[30]).intern();
            byte b = (byte) (array3[30] - 1);
            byte b1 = array3[17];
            String rAcceptedKey = decodeString(b, b1, (byte) (b1 + 1)).intern();
            selectedPosition = savedInstanceState.getInt(rPositionKey);
            accepted = savedInstanceState.getBoolean(rAcceptedKey);
        }
    }

    @Override
    protected void initViews(View view) {
        TextView rulesTextView = (TextView) view.findViewById(R.id.callout_message);
        rulesTextView.setText(getString(R.string.rules_callout_message));
    }

    @Override
    protected String getTitle() {
        return getString(R.string.rules_callout_header);
    }

    @Override
    protected String getPositiveButtonText() {
        return getString(R.string.accept);
    }

    @Override
    protected String getNegativeButtonText() {
        return getString(R.string.decline);
    }

    @Override
    public boolean allowsDismiss() {
        return false;
    }

    @Override
    public String getFragmentTag() {
        // num3 >>> 2 is 28, because num3 is 113, and that value is passed as the offset.
        return decodeString(array3[30], (byte) (num3 >>> 2), (byte) (array3[30] - 1)).intern();
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setAccepted(boolean accepted) {
        this.accepted = accepted;
    }

    public boolean isAccepted() {
        return accepted;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        String rPositionKey = decodeString((byte) (array3[30] - 1), array3[15], array3[30]).intern();
        byte b = (byte) (array3[30] - 1);
        byte b1 = array3[17];
        String rAcceptedKey = decodeString(b, b1, (byte) (b1 + 1)).intern();

        // The values are put into outState before super is called, so they are already in the
        // bundle the base class receives.
        outState.putInt(rPositionKey, selectedPosition);
        outState.putBoolean(rAcceptedKey, accepted);
        super.onSaveInstanceState(outState);
    }

    // Rebuilds a string whose characters are derived step by step from the byte table.
    private static String decodeString(int seed, short offset, byte size) {
        // The index is incremented before each read, so the first table entry used is offset + 5;
        // the output length is 19 - 7*size and the first byte is 17*seed + 65.
        int index = offset + 4;
        int length = 19 - size * 7;
        byte[] bs = array3;
        int pos = 0;
        int value = seed * 17 + 65;
        byte[] out = new byte[length];
        int last = length - 1;
        int previous;
        int delta;
        if (bs == null) {
            previous = index;
            delta = value;
            value = previous + delta - 1;
            num2 = (num + 53) % 128;
        }
        // Each next byte is the previous value plus the next entry minus 1; a length below 1 makes
        // the first write fail.
        while (true) {
            out[pos] = (byte) value;
            index++;
            if (pos == last) {
                break;
            }
            previous = value;
            pos++;
            delta = bs[index];
            num = (num2 + 103) % 128;
            value = previous + delta - 1;
            num2 = (num + 53) % 128;
        }
        return new String(out, 0);
    }

    // Rolling counters updated on every decoding step.
    private static int num = 0;
    private static int num2 = 1;
    private static final byte[] array3 = {33, -40, -127, 71, 18, -10, 13, 13, -15, 2, -10, 10, 18, -10, -4, 17, -27, -1,
            13, -7, 14, -16, 18, -10, 13, 13, -10, -1, -8, -1, 1, -1, 14, 36, -8, -6, 15, -46, 38, -7, 12, 4, -7, -32,
            45, -16, 7, 7, -7, 10, 7};
    private static int num3 = 113;
}
