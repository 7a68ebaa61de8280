/*
 * Second step of the ChainedCallback chain: success sends feedback with the value held by the
 * outer callback, and failure falls back to the presenter's submitDefault.
 */
package unnamed;

import okhttp3.Response;

class NestedCallback implements ResponseCallback<ApiResult> {
    final ChainedCallback parent;

    NestedCallback(ChainedCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Response call, ApiResult result) {
        this.parent.parent.sendFeedback(this.parent.value);
    }

    @Override
    public void onFailure(Exception e) {
        this.parent.parent.submitDefault();
    }
}
