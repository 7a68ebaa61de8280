/*
 * Shows the privacy policy as a rules-style callout that cannot be dismissed, with agree and more
 * buttons. It fills the shared base dialog through its hook methods. Its fragment tag is not a
 * literal: decodeString rebuilds it from the static byte table on each call, and the result is
 * then interned.
 */
package com.dradetor.yak.ui.dialog;

import android.view.View;
import android.widget.TextView;

import com.dradetor.yak.R;

public class PrivacyPolicyDialogFragment extends BaseDialogFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.callout_rules;
    }

    @Override
    protected void initViews(View view) {
        ((TextView) view.findViewById(R.id.callout_message)).setText(getString(R.string.policy_callout_message));
    }

    @Override
    protected String getTitle() {
        return getString(R.string.privacy_policy_header_callout);
    }

    @Override
    protected String getPositiveButtonText() {
        return getString(R.string.agree);
    }

    @Override
    protected String getNegativeButtonText() {
        return getString(R.string.more);
    }

    @Override
    public boolean allowsDismiss() {
        return false;
    }

    @Override
    public String getFragmentTag() {
        // The first table entry is passed as all three arguments, so offset, size and seed share
        // one value.
        byte b = array3[0];
        return decodeString(b, b, b).intern();
    }

    // Rebuilds a string whose characters are derived step by step from the byte table.
    private static String decodeString(short offset, int size, byte seed) {
        // Reading starts at 4 - 3*offset, the output holds 27 - 4*size bytes and the first byte is
        // 80 - 3*seed; a length below 1 makes the first write fail.
        int index = 4 - offset * 3;
        int length = 27 - size * 4;
        int pos = -1;
        byte[] bs = array3;
        int value = 80 - seed * 3;
        byte[] out = new byte[length];
        int last = length - 1;
        int previous;
        int delta;
        if (bs == null) {
            previous = last;
            delta = index;
            index++;
            value = previous - delta - 4;
            num2 = (num + 111) % 128;
        }
        // Each later byte is the previous value minus the next table entry minus 4, and the index
        // must stay inside the table or the read throws.
        while (true) {
            pos++;
            out[pos] = (byte) value;
            if (pos == last) {
                break;
            }
            previous = value;
            delta = bs[index];
            num = (num2 + 75) % 128;
            index++;
            value = previous - delta - 4;
            num2 = (num + 111) % 128;
        }
        // The constructor with a high byte of 0 maps each byte to a char from 0 to 255, so
        // negative bytes become 128 to 255.
        return new String(out, 0);
    }

    // Rolling counters updated on every decoding step.
    private static int num = 0;
    private static int num2 = 1;
    private static final byte[] array3 = {0, -98, 78, 126, -38, 5, -17, 17, -6, -26, 37, -35, -1, -1, 2, -26, 49, -41, 4,
            -15, -7, 4, 29, -48, 13, -10, -10, 4, -13, -10};
    private static int num3 = 76;
}
