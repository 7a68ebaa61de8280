/*
 * Runs when an AlertDialog owned by a BaseDialogFragment is shown. It tints the positive, negative
 * and neutral buttons with colour resources the fragment supplies, applies the fragment's
 * cancelable choice, and then calls onPrepared. Buttons are looked up here because an AlertDialog
 * has none until it is shown.
 */
package unnamed;

import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.widget.Button;

import com.dradetor.yak.ui.dialog.BaseDialogFragment;

public class DialogButtonColorizer implements DialogInterface.OnShowListener {
    final BaseDialogFragment fragment;
    final AlertDialog dialog;

    public DialogButtonColorizer(BaseDialogFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // The positive button is kept on the fragment for later use; it stays null when the dialog
        // has no positive button.
        fragment.actionButton = ((AlertDialog) dialogInterface).getButton(AlertDialog.BUTTON_POSITIVE);
        if (fragment.actionButton != null) {
            fragment.actionButton.setTextColor(ContextCompat.getColor(fragment.getContext(), fragment.getThemeResId()));
        }

        Button negativeButton = ((AlertDialog) dialogInterface).getButton(AlertDialog.BUTTON_NEGATIVE);
        if (negativeButton != null) {
            negativeButton.setTextColor(ContextCompat.getColor(fragment.getContext(), fragment.getStyleResId()));
        }

        Button neutralButton = ((AlertDialog) dialogInterface).getButton(AlertDialog.BUTTON_NEUTRAL);
        if (neutralButton != null) {
            neutralButton.setTextColor(ContextCompat.getColor(fragment.getContext(), fragment.getAnimationStyleResId()));
        }

        // The dialog's cancelable flag comes from allowsDismiss.
        dialog.setCancelable(fragment.allowsDismiss());

        // Called last, so by the time onPrepared runs, actionButton is set and every button
        // present is tinted.
        fragment.onPrepared();
    }
}
