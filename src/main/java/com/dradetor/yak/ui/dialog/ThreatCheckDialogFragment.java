/*
 * Shows one ThreatCheck configuration: its title and description, with default strings when either
 * is empty, while its enabled flag decides which buttons appear. The caller must supply the model
 * with setThreatCheck before the view is built, because initViews, getTitle and the button getters
 * all read it. The model is saved as a Parcelable on instance save and restored in onCreate under
 * the same decoded key. getThreatCheck hands it back to the caller.
 */
package com.dradetor.yak.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dradetor.yak.R;
import com.dradetor.yak.data.models.configuration.ThreatCheck;

public class ThreatCheckDialogFragment extends BaseDialogFragment {

    // Encoded string constants, read by decodeString
    private static final byte[] STRING_DATA = {53, -55, -25, -113, -22, -12, 11, 2, -21, 47, -39, 1, 0, -10, 37, -39,
            6, -13, -5, 6, 31, -46, 15, -8, -8, 6, -11, -8, -19, 9, -14, -14, 9, 10, -12, 11, 2, -21, -13, 26, -7, 1,
            0, -10};

    private ThreatCheck threatCheck;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_threatcheck_helper;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            final byte keyOffset = STRING_DATA[11];
            threatCheck = savedInstanceState.getParcelable(decodeString(keyOffset, keyOffset, keyOffset).intern());
        }
    }

    @Override
    protected void initViews(final View view) {
        final TextView viewById = (TextView) view.findViewById(R.id.dialog_title);
        // TextUtils.isEmpty treats null and empty alike, so both fall back to the default message.
        final String message = TextUtils.isEmpty(threatCheck.description) ?
                getString(R.string.default_threatcheck_message) : threatCheck.description;
        viewById.setText(message);
    }

    @Override
    protected String getTitle() {
        return !TextUtils.isEmpty(threatCheck.title) ? threatCheck.title :
                getString(R.string.default_threatcheck_title);
    }

    @Override
    protected String getPositiveButtonText() {
        // When the check is enabled, the positive button cancels and the negative one saves. When
        // it is disabled, only a positive "done" button is offered, because getNegativeButtonText
        // returns null.
        return threatCheck.enabled ? getString(R.string.cancel_label) : getString(R.string.done_label);
    }

    @Override
    protected String getNegativeButtonText() {
        if (threatCheck.enabled) return getString(R.string.save_label);
        else return null;
    }

    @Override
    public int getThemeResId() {
        return R.style.Base_Theme_AppCompat_Light_Dialog;
    }

    @Override
    public int getStyleResId() {
        return R.style.StandardDialog;
    }

    @Override
    public int getAnimationStyleResId() {
        return R.style.StandardDialog;
    }

    @Override
    public String getFragmentTag() {
        final byte offset = STRING_DATA[12];
        return decodeString(offset, offset, offset).intern();
    }

    public void setThreatCheck(final ThreatCheck threatCheck) {
        this.threatCheck = threatCheck;
    }

    public ThreatCheck getThreatCheck() {
        return threatCheck;
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        final byte keyOffset = STRING_DATA[11];
        outState.putParcelable(decodeString(keyOffset, keyOffset, keyOffset).intern(), threatCheck);
        super.onSaveInstanceState(outState);
    }

    /**
     * Decodes 25-count*8 bytes, starting at 84-start*19 and subtracting each STRING_DATA entry
     * plus 2 from the running value, reading from index offset*24+4. Both keys pass one
     * STRING_DATA byte as all three arguments.
     */
    private static String decodeString(short offset, short count, int start) {
        int index = offset * 24 + 4;
        int pos = 0;
        final byte[] data = STRING_DATA;
        int value = 84 - start * 19;
        final int length = 25 - count * 8;
        final byte[] out = new byte[length];
        if (data == null) {
            value = index - value - 2;
            index++;
        }
        while (true) {
            out[pos++] = (byte) value;
            if (pos == length) return new String(out, 0);
            value = value - data[index] - 2;
            index++;
        }
    }
}
