/*
 * Dismiss listener that calls the activity's back handling when a dialog closes while the activity
 * still reports it is awaiting a capture.
 */
package unnamed;

import android.content.DialogInterface;

import com.dradetor.yak.ui.activity.camera.IntentCameraActivity;

public class BackPressDismissListener implements DialogInterface.OnDismissListener{

    final IntentCameraActivity activity;

    public BackPressDismissListener(final IntentCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (IntentCameraActivity.isAwaitingCapture(this.activity)) {
            this.activity.onBackPressed();
        }
    }
}
