package unnamed;

import okhttp3.Response;

import com.dradetor.yak.ui.activity.camera.BaseCameraActivity;

import java.io.File;

public class SaveCallback implements ResponseCallback<TextResponse> {

    final BaseCameraActivity activity;
    final File file;
    final ResponseCallback callback;

    public SaveCallback(BaseCameraActivity activity, File file, ResponseCallback callback) {
        this.activity = activity;
        this.file = file;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Response call, final TextResponse response) {
        // The text from the first response feeds the upload, and the posting flag is not cleared
        // on this path.
        BaseCameraActivity.accessNetworkBridge(this.activity).createFileUploadRequest(this.file, response.getText()).enqueue(new UploadCallback(this));
    }

    @Override
    public void onFailure(Exception e) {
        // The wrapped callback is notified before the activity's posting flag is reset.
        this.callback.onFailure(e);
        BaseCameraActivity.accessSetPosting(this.activity, false);
    }
}
