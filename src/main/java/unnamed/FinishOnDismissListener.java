/*
 * Keeps the activity it was built with and finishes it on every dismissal, whether the dialog was
 * cancelled or closed in another way.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Closes the activity when the dialog goes away.
 */
public class FinishOnDismissListener implements DialogInterface.OnDismissListener {
    final Activity activity;

    public FinishOnDismissListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
