package unnamed;

import okhttp3.Response;

import com.dradetor.yak.ui.activity.camera.BaseCameraActivity;

/**
 * Ends a photo upload started by SaveCallback: the screen stops posting, is marked uploaded on
 * success, and the screen's own callback hears the outcome.
 */
public class UploadCallback implements ResponseCallback<ApiResult> {
    final SaveCallback saveCallback;

    public UploadCallback(SaveCallback saveCallback) {
        this.saveCallback = saveCallback;
    }

    @Override
    public void onSuccess(Response call, ApiResult result) {
        BaseCameraActivity.accessSetPosting(saveCallback.activity, false);
        saveCallback.activity.setUploading(true);
        saveCallback.callback.onSuccess(call, result);
    }

    @Override
    public void onFailure(Exception e) {
        BaseCameraActivity.accessSetPosting(saveCallback.activity, false);
        saveCallback.callback.onFailure(e);
    }
}
