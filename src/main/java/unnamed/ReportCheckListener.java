package unnamed;

import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.dradetor.yak.ui.reporting.ReportingActionsFragmentDialog;

public class ReportCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ReportingActionsFragmentDialog dialog;

    public ReportCheckListener(ReportingActionsFragmentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // -1 is DialogInterface.BUTTON_POSITIVE.
        Button button = ((AlertDialog) this.dialog.getDialog()).getButton(-1);
        // Checking any box enables the button at once. Unchecking disables it only if no box
        // remains checked.
        if (isChecked) {
            ReportingActionsFragmentDialog.updateDialogButtonState(this.dialog, button, true);
            return;
        }
        CheckBox[] checkBoxes = ReportingActionsFragmentDialog.getCheckBoxes(this.dialog);
        int length = checkBoxes.length;
        int i = 0;
        while (i < length) {
            if (!checkBoxes[i].isChecked()) {
                i++;
            } else {
                ReportingActionsFragmentDialog.updateDialogButtonState(this.dialog, button, true);
                return;
            }
        }
        // Also reached when the checkbox array is empty.
        ReportingActionsFragmentDialog.updateDialogButtonState(this.dialog, button, false);
    }
}
