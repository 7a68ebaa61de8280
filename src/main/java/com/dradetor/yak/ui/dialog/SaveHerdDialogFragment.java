/*
 * Collects a herd name. A caller can preset the name with setHerdName before the view is built,
 * initViews puts it into the text field, and getNameText reads whatever the user typed. The preset
 * name survives recreation because onSaveInstanceState stores it in the Bundle and onCreate reads
 * it back under the same decoded key.
 */
package com.dradetor.yak.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dradetor.yak.R;

public class SaveHerdDialogFragment extends BaseDialogFragment {

    // Encoded string constants, read by decodeString
    private static final byte[] STRING_DATA = {101, -92, 3, -119, -9, -16, 22, 34, -24, -8, 19, 37, -32, 13, -6, 2,
            13, 38, -39, 22, -1, -1, 13, -4, -1, -12, 16, -7, -7, 28, 8, -8, 19, -22, 22, 18, -7, 13};

    private String herdName;

    private EditText nameInput;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_save_herd;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads under the same key that onSaveInstanceState writes, so both call sites must keep
        // identical decodeString arguments. On a first creation the Bundle is null and herdName
        // keeps any value set through setHerdName.
        if (savedInstanceState != null) herdName = savedInstanceState.getString(
                decodeString((byte) (STRING_DATA[20] + 1), (byte) -STRING_DATA[20], (byte) -STRING_DATA[20]).intern());
    }

    @Override
    protected void initViews(final View view) {
        TextView title = (TextView) view.findViewById(R.id.dialog_title);
        title.setText(getString(R.string.save_eyds_labe));
        nameInput = (EditText) view.findViewById(R.id.gem_reason);
        nameInput.setText(herdName);
    }

    @Override
    protected String getTitle() {
        return getString(R.string.enter_new_herd_label);
    }

    @Override
    protected String getPositiveButtonText() {
        return getString(R.string.save_label);
    }

    @Override
    protected String getNegativeButtonText() {
        return getString(R.string.cancel_label);
    }

    @Override
    public String getFragmentTag() {
        final byte offset = (byte) -STRING_DATA[20];
        final byte count = (byte) (offset - 1);
        return decodeString(offset, count, count).intern();
    }

    public void setHerdName(final String herdName) {
        this.herdName = herdName;
    }

    /**
     * Valid only after initViews has assigned nameInput. It returns the current field text, not
     * herdName, and nothing here copies the user's edits back into herdName.
     */
    public String getNameText() {
        return nameInput.getText().toString();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        outState.putString(decodeString((byte) (STRING_DATA[20] + 1), (byte) -STRING_DATA[20],
                (byte) -STRING_DATA[20]).intern(), herdName);
        super.onSaveInstanceState(outState);
    }

    /**
     * Builds the string one byte at a time from a running value. The first byte comes from start,
     * and each later byte is the previous one minus the next STRING_DATA entry plus 5. The
     * starting index and the length are both derived linearly from the arguments.
     */
    private static String decodeString(short offset, byte start, int count) {
        int index = 25 - offset * 21;
        int value = 83 - start * 18;
        final int length = 22 - count * 8;
        final byte[] data = STRING_DATA;
        final byte[] out = new byte[length];
        int pos = 0;
        if (data == null) {
            value = value - index + 5;
            index++;
        }
        while (true) {
            out[pos++] = (byte) value;
            if (pos == length) break;
            value = value - data[index] + 5;
            index++;
        }
        return new String(out, 0);
    }
}
