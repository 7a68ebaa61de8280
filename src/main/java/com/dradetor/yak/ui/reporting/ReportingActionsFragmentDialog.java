/*
 * Shows a dialog that lists report reasons as rows with checkboxes and gives back the reason ids
 * the user checked. The Builder writes each setting both into the instance fields and into the
 * fragment's argument Bundle. onCreate restores the fields from that Bundle when the fields are
 * empty. initViews then builds one row per reason id and stores that id as the checkbox tag.
 * getSelectedReasonIds reads the tags back from the checked boxes, and static helpers let code
 * outside the instance reach the button-state update and the checkbox array.
 */
package com.dradetor.yak.ui.reporting;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradetor.yak.R;
import com.dradetor.yak.ui.dialog.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.CheckBoxToggleListener;
import unnamed.ReportCheckListener;

public class ReportingActionsFragmentDialog extends BaseDialogFragment {

    /**
     * The order of these ids sets both the row order and the order of getSelectedReasonIds;
     * initViews needs this array to be non-null.
     */
    private int[] reasonIds;
    private int reportType;
    private String subtitle;
    private String title;

    /**
     * Entry i is the checkbox for reasonIds[i]; it stays null until initViews runs.
     */
    private CheckBox[] checkBoxes;

    /**
     * One listener instance is shared by every checkbox row of this dialog.
     */
    private CompoundButton.OnCheckedChangeListener checkListener = new ReportCheckListener(this);
    // Counters updated as the dialog's methods run; their values are not otherwise used.
    private static int rotationIndexA = 0;
    private static int rotationIndexB = 1;
    private static int unusedSeed;
    private static final byte[] encodedBytes9;

    public static void updateDialogButtonState(ReportingActionsFragmentDialog dialog, Button button, boolean isEnabled) {
        dialog.updateButtonState(button, isEnabled);
    }

    public static CheckBox[] getCheckBoxes(ReportingActionsFragmentDialog dialog) {
        return dialog.checkBoxes;
    }

    private void updateButtonState(Button okButton, boolean isEnabled) {
        okButton.setEnabled(isEnabled);
        // A disabled button is drawn at half opacity so it looks inactive.
        okButton.setAlpha(isEnabled ? 1.0f : 0.5f);
    }

    /**
     * Only ids 0, 1 and 2 have labels; any other id returns null.
     */
    public static String getReasonLabel(Context context, int reasonId) {
        switch (reasonId) {
            case 0:
                return context.getString(R.string.report_reason_hide);
            case 1:
                return context.getString(R.string.report_reason_block);
            case 2:
                return context.getString(R.string.report_reason_notify);
            default:
                return null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_reporting_actions;
    }

    /**
     * A dialog rebuilt by the system (after a rotation, say) gets the Builder's settings back from
     * its arguments.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Fields set by the Builder on this same instance are kept, so the Bundle is read only
        // when the fields are still at their defaults, as in a recreated fragment; a missing
        // reportType reads as 0.
        if (reasonIds == null && args != null) {
            reasonIds = args.getIntArray("reasonIds");
            reportType = args.getInt("reportType");
            subtitle = args.getString("subtitle");
            title = args.getString("title");
        }
    }

    @Override
    protected void initViews(View rootView) {
        LinearLayout reasonsV = (LinearLayout) rootView.findViewById(R.id.actions_reason_container);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // An empty reasonIds gives no rows, and onPrepared then leaves the positive button as it
        // is.
        checkBoxes = new CheckBox[reasonIds.length];
        rotationIndexA = (rotationIndexB + 79) % 128;
        for (int i = 0; i < reasonIds.length; i++) {
            int reasonId = reasonIds[i];
            // The row is inflated against the container so it gets the container's layout params,
            // but it is not attached until addView below.
            View row = inflater.inflate(R.layout.item_reporting_reason, reasonsV, false);
            LinearLayout rowView = (LinearLayout) row;
            CheckBox checkBox = (CheckBox) rowView.findViewById(R.id.actions_reason_checkbox);
            TextView optionText = (TextView) rowView.findViewById(R.id.actions_reason_text);
            TextView actionText = (TextView) rowView.findViewById(R.id.actions_reason_action_text);
            checkBoxes[i] = checkBox;
            // The id travels on the tag, so getSelectedReasonIds can read it without indexing
            // reasonIds.
            checkBox.setTag(Integer.valueOf(reasonId));
            checkBox.setOnCheckedChangeListener(checkListener);
            optionText.setText(getReasonLabel(getActivity(), reasonId));
            // Tapping the label toggles the box through this listener; for id 1 the detail text
            // shares the same listener.
            CheckBoxToggleListener checkBoxToggleListener = new CheckBoxToggleListener(this, checkBox);
            optionText.setOnClickListener(checkBoxToggleListener);
            // Only reason id 1 shows a detail line; for the others GONE removes it so it takes no
            // space.
            if (reasonId == 1) {
                rotationIndexA = (rotationIndexB + 75) % 128;
                actionText.setText(getString(R.string.report_reason_block_detail));
                actionText.setOnClickListener(checkBoxToggleListener);
            } else {
                actionText.setVisibility(View.GONE);
            }
            reasonsV.addView(rowView);
        }
    }

    @Override
    public void onPrepared() {
        if (checkBoxes.length > 0) {
            // -1 is DialogInterface.BUTTON_POSITIVE, so the confirm button starts disabled when
            // there are rows.
            updateButtonState(((AlertDialog) getDialog()).getButton(-1), false);
        }
    }

    @Override
    public String getFragmentTag() {
        // One seed taken from the byte table is passed for all three decodeString parameters, and
        // the result is interned.
        byte seed = (byte) (encodedBytes9[6] + 1);
        return decodeString(seed, seed, seed).intern();
    }

    @Override
    protected String getTitle() {
        // The dialog header shows the subtitle; the title is exposed separately through getTitle2.
        return this.subtitle;
    }

    @Override
    protected String getPositiveButtonText() {
        return getString(R.string.report_action_positive);
    }

    @Override
    protected String getNegativeButtonText() {
        return getString(R.string.cancel);
    }

    public String getTitle2() {
        return this.title;
    }

    public int getReportType() {
        return this.reportType;
    }

    /**
     * Needs initViews to have run first. It collects checked ids in row order, so reasonIds
     * {0,1,2} with the first and last rows checked gives {0,2}; with nothing checked it gives an
     * empty array.
     */
    public int[] getSelectedReasonIds() {
        List<Integer> reasonIds = new ArrayList<>();
        CheckBox[] checkBoxArr = this.checkBoxes;
        int length = checkBoxArr.length;
        rotationIndexA = (rotationIndexB + 13) % 128;
        for (int i = 0; i < length; i++) {
            CheckBox checkBox = checkBoxArr[i];
            if (checkBox.isChecked()) {
                rotationIndexA = (rotationIndexB + 17) % 128;
                // The tag is the Integer that initViews stored.
                reasonIds.add(Integer.valueOf(((Integer) checkBox.getTag()).intValue()));
            }
            rotationIndexA = (rotationIndexB + 79) % 128;
        }
        int[] selectedReasons = new int[reasonIds.size()];
        for (int j = 0; j < reasonIds.size(); j++) {
            selectedReasons[j] = reasonIds.get(j).intValue();
            rotationIndexB = (rotationIndexA + 59) % 128;
        }
        return selectedReasons;
    }

    /**
     * Each setter returns this Builder for chaining, and build hands back the same dialog instance
     * every time.
     */
    public static class Builder {
        ReportingActionsFragmentDialog dialog = new ReportingActionsFragmentDialog();

        public Builder withSubtitle(String subtitle) {
            dialog.subtitle = subtitle;
            arguments().putString("subtitle", subtitle);
            return this;
        }

        public Builder withReasonIds(int... reasonIds) {
            dialog.reasonIds = reasonIds;
            arguments().putIntArray("reasonIds", reasonIds);
            return this;
        }

        public Builder withReportType(int reportType) {
            dialog.reportType = reportType;
            arguments().putInt("reportType", reportType);
            return this;
        }

        public Builder withTitle(String title) {
            dialog.title = title;
            arguments().putString("title", title);
            return this;
        }

        /**
         * Creates the Bundle on first use, so every setter writes into one shared argument Bundle.
         */
        private Bundle arguments() {
            if (dialog.getArguments() == null) {
                dialog.setArguments(new Bundle());
            }
            return dialog.getArguments();
        }

        public ReportingActionsFragmentDialog build() {
            return dialog;
        }

        /**
         * Shows the dialog through the base class's showForFragment with the given fragment.
         */
        public ReportingActionsFragmentDialog show(Fragment fragment) {
            build().showForFragment(fragment);
            return dialog;
        }
    }

    static {
        unusedSeed = 8;
        encodedBytes9 = new byte[]{77, -37, 52, 53, -21, -13, -1, -5, -4, 9, -7, 5, 36, -36, -19, 9, -8, -1, -7, 43,
                -46, 15, -8, -8, 6, -11, -8, 46, -39, 6, -13, -5, 6};
    }

    // Decodes a string from encodedBytes9.
    private static String decodeString(byte len, short index, int offset) {
        byte[] stringBytes = encodedBytes9;
        int decodedIndex = 0;
        // The output has index*3+30 bytes. The first byte is 82 - len*3, and each next byte is the
        // previous one minus the next table byte minus 2, reading the table from position 4 -
        // offset*4.
        int stringLength = index * 3 + 30;
        int baseChar = 82 - len * 3;
        int encodedOffset = 4 - offset * 4;
        byte[] decodedBytes = new byte[stringLength];
        int maxIndex = stringLength - 1;
        if (stringBytes == null) {
            int previousOffset = encodedOffset;
            encodedOffset++;
            baseChar = previousOffset + -maxIndex - 2;
        }
        while (true) {
            decodedBytes[decodedIndex] = (byte) baseChar;
            // The loop stops right after the last slot is written. String(bytes, 0) sets each
            // char's high byte to zero, so every char is the unsigned value of its byte.
            if (decodedIndex == maxIndex) {
                return new String(decodedBytes, 0);
            }
            decodedIndex++;
            int step = -stringBytes[encodedOffset];
            encodedOffset++;
            baseChar = baseChar + step - 2;
        }
    }
}
