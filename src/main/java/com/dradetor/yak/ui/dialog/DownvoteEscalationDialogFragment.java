/*
 * Shows a one-button message dialog whose text is chosen by an integer choice from 1 to 3. The
 * caller sets the choice with setChoice before the dialog is shown, and initViews then picks the
 * matching string resource. onSaveInstanceState and onCreate carry the choice across recreation
 * under a key that decode rebuilds from STRING_DATA. The fragment tag comes from the same decode
 * routine with a different seed.
 */
package com.dradetor.yak.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dradetor.yak.R;

public class DownvoteEscalationDialogFragment extends BaseDialogFragment {
    private static final byte[] STRING_DATA = new byte[]{21, -31, 74, 41, 41, 6, -11, 6, -9, 3, -17, -34, 44, -18, -4,
            9, -13, 17, -13, 4, -3, -44, 35, -10, 9, 1, -10, -35, 42, -19, 4, 4, -10, 7, 4, 15, -13, 10, 10, -28, 12,
            -18, -4, 9, -13, 17, -13, 4, -3, 15, -13, 3, -11, -13};

    /**
     * Starts at -1, which matches no case in initViews, so the message stays empty until setChoice
     * supplies 1, 2 or 3.
     */
    private int choice = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_message;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // Uses the same seed expression as onSaveInstanceState, so the restored key matches
            // the stored one; getFragmentTag uses the unshifted seed and so gets a different
            // string.
            byte seed = (byte) (STRING_DATA[25] - 1);
            choice = savedInstanceState.getInt(decode(seed, seed, seed).intern());
        }
    }

    @Override
    protected void initViews(View view) {
        TextView message = (TextView) view.findViewById(R.id.message);

        // Any choice outside 1 to 3 falls through the switch and leaves this empty string as the
        // message.
        String text = "";
        switch (choice) {
            case 1:
                text = getString(R.string.downvote_escalation_message_1);
                break;

            case 2:
                text = getString(R.string.downvote_escalation_message_2);
                break;

            case 3:
                text = getString(R.string.downvote_escalation_message_3);
                break;
        }

        message.setText(text);
    }

    @Override
    protected String getTitle() {
        return getString(R.string.downvote_escalation_title);
    }

    @Override
    protected String getPositiveButtonText() {
        return getString(R.string.downvote_escalation_ok);
    }

    @Override
    public String getFragmentTag() {
        byte seed = STRING_DATA[25];
        return decode(seed, seed, seed).intern();
    }

    public void setChoice(int choice) {
        this.choice = choice;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        byte seed = (byte) (STRING_DATA[25] - 1);
        outState.putInt(decode(seed, seed, seed).intern(), choice);
        super.onSaveInstanceState(outState);
    }

    // Rebuilds an obfuscated string from STRING_DATA.
    private static String decode(byte indexSeed, byte valueSeed, short lengthSeed) {
        // Each output byte after the first is the previous byte plus the next STRING_DATA entry
        // plus 2. Index is advanced before every read, so the first delta comes from one position
        // past the starting index. All three seeds come from one byte here, so the length, the
        // start position and the first byte are tied together.
        int index = 34 - indexSeed * 31;
        int value = valueSeed * 3 + 65;
        byte[] data = STRING_DATA;
        int length = lengthSeed * 12 + 20;
        byte[] out = new byte[length];
        int last = length - 1;
        int pos = 0;
        int previous = 0;
        int delta = 0;
        boolean step = false;
        if (data == null) {
            previous = last;
            delta = index;
            step = true;
        }
        while (true) {
            if (step) {
                value = previous + delta + 2;
            }
            index++;
            out[pos] = (byte) value;
            if (pos == last) {
                break;
            }
            pos++;
            previous = value;
            delta = data[index];
            step = true;
        }
        // The two-argument String constructor with a high byte of 0 gives each char the byte's low
        // eight bits.
        return new String(out, 0);
    }
}
