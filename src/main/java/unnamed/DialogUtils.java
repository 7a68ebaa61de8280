/*
 * Shows two-button confirmation dialogs and a one-time downvote escalation dialog. showDialog
 * resolves the title and message resources, then hands off to showAlertDialog. showAlertDialog
 * builds and shows a non-cancelable AlertDialog whose OK and Cancel buttons run the given
 * callbacks through PositiveClickListener and NegativeClickListener. showDownvoteEscalation is
 * gated by flag 1 in PreferenceStore2 and sets that flag after the fragment is shown.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import com.dradetor.yak.ui.dialog.DownvoteEscalationDialogFragment;

public class DialogUtils {

  public static Dialog showDialog(Context context, int titleResId,
                                 int messageResId,
                                 Runnable positiveAction,
                                 Runnable negativeAction) {
    final String title = context.getString(titleResId);
    final String message = context.getString(messageResId);

    return showAlertDialog(context, title, message, positiveAction, negativeAction);
  }

  public static Dialog showAlertDialog(Context context, String title, String message,
                                       Runnable positiveAction,
                                       Runnable negativeAction) {
    // Returns null without building a dialog when the activity is already finishing, so callers of
    // either show method must handle a null result.
    if (context instanceof Activity && ((Activity) context).isFinishing()) {
      return null;
    }

    AlertDialog dialog =
        new AlertDialog.Builder(context)
                      .setTitle(title)
                      .setMessage(message)
                      .setCancelable(false)
                      .setPositiveButton(R.string.ok, new PositiveClickListener(positiveAction))
                      .setNegativeButton(R.string.cancel,
                                         new NegativeClickListener(negativeAction))
                      .create();

    dialog.show();
    return dialog;
  }

  public static void showDownvoteEscalation(Context context, int choice) {
    if (PreferenceStore2.isFlagUnset(1)) {
      final DownvoteEscalationDialogFragment downvoteEscalation =
          new DownvoteEscalationDialogFragment();

      if(context instanceof AppCompatActivity){
        AppCompatActivity activity = (AppCompatActivity)context;

        downvoteEscalation.setChoice(choice);
        downvoteEscalation.showForActivity(activity);
        // The flag is set only inside the AppCompatActivity branch, so a call with any other
        // context leaves it unset, and a later call can still show the dialog.
        PreferenceStore2.setFlag(1);
      }
    }
  }
}
