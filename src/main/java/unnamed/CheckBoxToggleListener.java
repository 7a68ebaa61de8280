package unnamed;

import android.view.View;
import android.widget.CheckBox;

import com.dradetor.yak.ui.reporting.ReportingActionsFragmentDialog;

/**
 * Lets a click on another view toggle the checkbox.
 */
public class CheckBoxToggleListener implements View.OnClickListener {
    final CheckBox box;
    final ReportingActionsFragmentDialog dialog;

    public CheckBoxToggleListener(ReportingActionsFragmentDialog dialog, CheckBox checkBox) {
        this.dialog = dialog;
        this.box = checkBox;
    }

    @Override
    public void onClick(View view) {
        // setChecked fires the box's own change listener only when the state actually changes.
        this.box.setChecked(!this.box.isChecked());
    }
}
