/*
 * Edit dialog that shows a single text field prefilled with a name, and carries a description
 * alongside it without displaying it. Callers set both values through setters before showing, read
 * the typed text with getInputText once the views exist, and read the description back with
 * getSavedDescription. Both values are saved to and restored from the instance-state Bundle under
 * keys rebuilt by decode. The same arguments are used on both sides, so the keys match, while the
 * tag is decoded from two other STRING_DATA entries.
 */
package com.dradetor.yak.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dradetor.yak.R;

public class EditHerdDialogFragment extends BaseDialogFragment {
    private static final byte[] STRING_DATA = new byte[]{38, 80, -118, -36, -31, -5, -11, 44, -29, -13, 14, 32, -37, 8,
            -11, -3, 8, 33, -44, 17, -6, -6, 8, -9, -6, -17, 11, -12, -12, 23, 3, -13, 14, -27, 22, 5, -17, 11, -12,
            -12, 23, 3, -13, 14, -27, 17, 13, -12, 8};

    private EditText inputField;

    private String savedName;
    private String savedDescription;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_edit_herd;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no saved state, returns early so values already set through the setters are kept
        // rather than overwritten with nulls.
        if (savedInstanceState == null) {
            return;
        }

        savedName = savedInstanceState.getString(decode(0, 1, (byte) 0).intern());
        savedDescription = savedInstanceState.getString(decode(STRING_DATA[26], 0, (byte) 0).intern());
    }

    @Override
    protected void initViews(View view) {
        TextView message = (TextView) view.findViewById(R.id.message);
        message.setText(getString(R.string.edit_herd_message));

        inputField = (EditText) view.findViewById(R.id.input_field);
        // Shows savedName, which is either the caller's value or the one restored in onCreate;
        // only the name reaches the view.
        inputField.setText(savedName);
    }

    @Override
    protected String getTitle() {
        return getString(R.string.edit_herd_title);
    }

    @Override
    protected String getPositiveButtonText() {
        return getString(R.string.edit_herd_save);
    }

    @Override
    protected String getNegativeButtonText() {
        return getString(R.string.cancel);
    }

    @Override
    public String getFragmentTag() {
        byte first = STRING_DATA[11];
        byte second = STRING_DATA[35];
        return decode(first, second, (byte) (second - 4)).intern();
    }

    public void setSavedName(String savedName) {
        this.savedName = savedName;
    }

    /**
     * Needs initViews to have run first, because inputField is only assigned there; the result is
     * what the user typed, which can differ from savedName.
     */
    public String getInputText() {
        return inputField.getText().toString();
    }

    public void setSavedDescription(String savedDescription) {
        this.savedDescription = savedDescription;
    }

    public String getSavedDescription() {
        return savedDescription;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes the value set earlier, not the current text of inputField, so edits typed into
        // the field are not stored here.
        outState.putString(decode(0, 1, (byte) 0).intern(), savedName);
        outState.putString(decode(STRING_DATA[26], 0, (byte) 0).intern(), savedDescription);

        super.onSaveInstanceState(outState);
    }

    // Rebuilds an obfuscated string from STRING_DATA.
    private static String decode(int indexOffset, int lengthSeed, byte valueSeed) {
        // The first byte is valueSeed*4+65, and each later byte is the previous one minus a
        // STRING_DATA entry, read from 36 - indexOffset onward with index advanced after each
        // read. The output has lengthSeed*2+12 bytes, so the name key's lengthSeed of 1 gives 14
        // bytes and the description key's 0 gives 12.
        int index = 36 - indexOffset;
        int value = valueSeed * 4 + 65;
        byte[] data = STRING_DATA;
        int length = lengthSeed * 2 + 12;
        byte[] out = new byte[length];
        int last = length - 1;
        int pos = 0;
        int previous = 0;
        int delta = 0;
        boolean step = false;
        if (data == null) {
            previous = index;
            delta = last;
            step = true;
        }
        while (true) {
            if (step) {
                value = previous - delta;
                index++;
            }
            out[pos] = (byte) value;
            if (pos == last) {
                // new String(bytes, 0) gives each char the byte's low eight bits with a zero high
                // byte.
                return new String(out, 0);
            }
            previous = value;
            pos++;
            delta = data[index];
            step = true;
        }
    }
}
