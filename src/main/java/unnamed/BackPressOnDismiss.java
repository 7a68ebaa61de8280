/*
 * Dialog dismiss listener that forwards a back press to the camera activity when a flag shared
 * with the caller is set.
 */
package unnamed;

import android.content.DialogInterface;

import com.dradetor.yak.ui.activity.camera.BaseCameraActivity;

public class BackPressOnDismiss implements DialogInterface.OnDismissListener {

    final BaseCameraActivity activity;
    /**
     * A one-element array, so the caller can flip element 0 after registering this listener; it is
     * read only when the dialog is dismissed.
     */
    final boolean[]                  backPressedFlag;

    public BackPressOnDismiss(BaseCameraActivity activity,
                              final boolean[] backPressedFlag) {
        this.activity = activity;
        this.backPressedFlag = backPressedFlag;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (backPressedFlag[0]) {
            activity.onBackPressed();
        }
    }
}
