/*
 * Dismiss listener that calls the activity's back handling only if flags[0] is true when the
 * dialog closes; the array can change after construction, so the value read at dismissal decides.
 */
package unnamed;

import android.content.DialogInterface;

import com.dradetor.yak.ui.activity.camera.IntentCameraActivity;

public class FlaggedBackPressListener implements DialogInterface.OnDismissListener {

    final IntentCameraActivity activity;
    final boolean[] flags;

    public FlaggedBackPressListener(final IntentCameraActivity activity, final boolean[] flags) {
        this.activity = activity;
        this.flags = flags;
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        if (this.flags[0]) {
            this.activity.onBackPressed();
        }
    }
}
