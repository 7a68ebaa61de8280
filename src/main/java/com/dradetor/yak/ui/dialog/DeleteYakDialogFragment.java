/*
 * Confirmation dialog for deleting a yak, whose texts depend on whether a Yak was supplied. setYak
 * stores the Yak and sets hasYak to whether it is non-null. hasYak then selects both the title
 * string and the body text. Both fields are written to the Bundle in onSaveInstanceState and
 * restored in onCreate under matching generated keys. Yak must be Parcelable for putParcelable to
 * accept it.
 */
package com.dradetor.yak.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dradetor.yak.R;
import com.dradetor.yak.data.models.Yak;

public class DeleteYakDialogFragment extends BaseDialogFragment {
    private Yak yak;
    private boolean hasYak;

    @Override
    protected int getLayoutId() {
        return R.layout.view_portrait_relative_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // getBoolean yields false when the key is absent; keys mirror those in
            // onSaveInstanceState.
            hasYak = savedInstanceState.getBoolean(decodeString((byte) (encodedBytes4[16] - 1), (byte) ((encodedBytes4[16] - 1) - 3), (byte) ((encodedBytes4[16] - 1) - 3)).intern());
            yak = savedInstanceState.getParcelable(decodeString((byte) (encodedBytes4[35] + 1), (byte) encodedBytes4[35], (byte) (encodedBytes4[35] - 1)).intern());
        }
    }

    @Override
    protected void initViews(View v) {
        TextView tvTitle = (TextView) v.findViewById(R.id.dialogTitle);
        // hasYak defaults to false, so the helper text shows when setYak was never called.
        if (!hasYak) {
            guardSlot = (guardOffset + 33) % 128;
            tvTitle.setText(getString(R.string.delete_yak_helper));
        } else {
            tvTitle.setText(getString(R.string.delete_yak_normal));
        }
    }

    @Override
    protected String getTitle() {
        guardOffset = (guardSlot + (hasYak ? 5 : 27)) % 128;
        int stringId = hasYak ? R.string.delete_yak_choice : R.string.delete_comment;
        return getString(stringId);
    }

    @Override
    protected String getPositiveButtonText() {
        return getString(R.string.ok);
    }

    @Override
    protected String getNegativeButtonText() {
        return getString(R.string.cancel);
    }

    @Override
    public String getFragmentTag() {
        return decodeString((byte) (encodedBytes4[35] - 1), (byte) (encodedBytes4[35] - 1), (byte) encodedBytes4[35]).intern();
    }

    public void setYak(Yak yak) {
        this.yak = yak;
        guardSlot = (guardOffset + (this.yak != null ? 85 : 47)) % 128;
        // Passing null resets hasYak to false.
        hasYak = this.yak != null ? true : false;
    }

    public Yak getYak() {
        return yak;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(decodeString((byte) ((encodedBytes4[16] - 1)), (byte) ((encodedBytes4[16] - 1) - 3), (byte) ((encodedBytes4[16] - 1) - 3)).intern(), hasYak);
        // Same key expressions as in onCreate, so the Yak is restored under the key it was saved
        // with.
        outState.putParcelable(decodeString((byte) (encodedBytes4[35] + 1), (byte) encodedBytes4[35], (byte) (encodedBytes4[35] - 1)).intern(), yak);
        super.onSaveInstanceState(outState);
    }

    private static int decodeSeed = 220;
    private static final byte[] encodedBytes4 = new byte[]{69, (-48), (-68), 116, 34, 8, (-6), 16, (-14), (-11), 9, 11, (-38), 38, (-7), 12, 4, (-7), 18, (-10), 13, 13, (-5), (-23), 11, 18, (-10), 13, 13, (-21), 11, 13, (-27), 13, (-1), 1, (-7), 10, 7};

    // Builds a string of 15 - 7 * lengthSeed bytes, stepping through encodedBytes4 from 7 * indexSeed + 4.
    private static String decodeString(final short indexSeed, final int lengthSeed, final short valueSeed) {
        final byte[] array = encodedBytes4;
        // lengthSeed 0, 1 and 2 give 15, 8 and 1 bytes; 3 or more gives a negative size and
        // throws.
        final byte[] result = new byte[15 - lengthSeed * 7];
        int index = indexSeed * 7 + 4;
        // valueSeed 0 starts at 65.
        int val = valueSeed * 3 + 65;
        for (int i = 0; ; i++) {
            result[i] = (byte) (val);
            // A string of n bytes reads n-1 entries; with indexSeed 1 and 8 bytes, indexes 11
            // through 17.
            if (i == result.length - 1) return new String(result, 0);
            final int step = array[index];
            guardSlot = (guardOffset + 79) % 128;
            index++;
            // val can leave byte range; the cast keeps the low 8 bits.
            val = val + step - 1;
        }
    }

    // Counters stepped by several methods; they do not affect any result.
    private static int guardOffset = 1;
    private static int guardSlot = 0;
}
