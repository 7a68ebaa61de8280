package unnamed;

import okhttp3.Response;

import java.io.IOException;

class ChainedCallback implements ResponseCallback<TextResponse> {
    final ContactUsPresenter parent;
    final String value;

    ChainedCallback(ContactUsPresenter parent, String value) {
        this.parent = parent;
        this.value = value;
    }

    @Override
    public void onSuccess(Response call, TextResponse response) {
        // The logs go up to the address the response holds. value is kept for NestedCallback to
        // send afterwards.
        try {
            this.parent.getNetworkBridge().createUploadRequest(this.parent.writeLogs(), response.getText()).enqueue(new NestedCallback(this));
        } catch (IOException e) {
            this.parent.submitDefault();
        }
    }

    @Override
    public void onFailure(Exception e) {
        // Both this failure and the submit's failure go through the same handler.
        this.parent.submitDefault();
    }
}
