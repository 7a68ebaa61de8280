/*
 * Callback for a request made from the camera activity. On either outcome it clears flags[0] and
 * dismisses the progress dialog. On failure it also logs the exception and shows the activity's
 * choice dialog.
 */
package unnamed;

import okhttp3.Response;

import com.dradetor.yak.ui.activity.camera.IntentCameraActivity;

public class CameraLoadCallback implements ResponseCallback<ApiResult> {

    final IntentCameraActivity activity;
    /**
     * A one-element array lets this callback and its creator share one mutable flag.
     */
    final boolean[] flags;

    public CameraLoadCallback(final IntentCameraActivity activity, final boolean[] flags) {
        this.activity = activity;
        this.flags = flags;
    }

    @Override
    public void onSuccess(Response call, ApiResult yakResult) {
        this.flags[0] = false;
        this.activity.dismissProgressDialog();
    }

    @Override
    public void onFailure(Exception e) {
        this.flags[0] = false;
        this.activity.dismissProgressDialog();
        AppLogger.logException(IntentCameraActivity.class, e.getMessage(), e);
        IntentCameraActivity.showChoiceDialogOn(this.activity);
    }
}
