/*
 * A tutorial dialog with no title and a single "got it" positive button, whose whole content comes
 * from the dialog_status_tutorial layout; it supplies only the layout, button text and fragment
 * tag to BaseDialogFragment.
 */
package com.dradetor.yak.ui.dialog;

import android.view.View;

import com.dradetor.yak.R;

public class StatusTutorialDialogFragment extends BaseDialogFragment {

    // Encoded string constants, read by decodeString
    private static final byte[] STRING_DATA = {50, 2, -81, -96, 31, -21, 17, -1, -4, -33, 31, -3, -7, 1, -11, -10, 9,
            -42, 35, -10, 9, 1, -10, -35, 42, -19, 4, 4, -10, 7, 4};

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_status_tutorial;
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    protected String getPositiveButtonText() {
        return getString(R.string.got_it_label);
    }

    @Override
    protected void initViews(final View view) {
        //no view init
    }

    @Override
    public String getFragmentTag() {
        final byte offset = (byte) (STRING_DATA[13] - 1);
        return decodeString(offset, offset, offset).intern();
    }

    /**
     * Produces count*4+28 bytes. The first byte is start*3+83, and each next one adds the next
     * STRING_DATA entry plus 2, reading from index offset*4+4. The only caller passes the same
     * value for all three arguments.
     */
    private static String decodeString(int start, byte offset, byte count) {
        int value = start * 3 + 83;
        final byte[] data = STRING_DATA;
        int index = offset * 4 + 4;
        final int length = count * 4 + 28;
        int pos = 0;
        final byte[] out = new byte[length];
        final int last = length - 1;
        if (data == null) {
            value = last + index + 2;
            index++;
        }
        while (true) {
            out[pos] = (byte) value;
            if (pos == last) break;
            pos++;
            value = value + data[index] + 2;
            index++;
        }
        return new String(out, 0);
    }
}
