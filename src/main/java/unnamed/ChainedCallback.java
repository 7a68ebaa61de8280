/*
 * First step of a two-request chain for a ContactUsPresenter. On success it submits the stored raw
 * preference string with the returned text and passes the result to a NestedCallback. On failure
 * it falls back to submitDefault.
 */
package unnamed;

import okhttp3.Response;

class ChainedCallback implements ResponseCallback<TextResponse> {
    final ContactUsPresenter parent;
    /**
     * The value is held here so the NestedCallback can reach it through its parent after the
     * second request finishes.
     */
    final String value;

    ChainedCallback(ContactUsPresenter parent, String value) {
        this.parent = parent;
        this.value = value;
    }

    @Override
    public void onSuccess(Response call, TextResponse response) {
        this.parent.getNetworkBridge().submit(PrefsStore.getInstance(this.parent.getActivity()).getRawString(), response.getText()).enqueue(new NestedCallback(this));
    }

    @Override
    public void onFailure(Exception e) {
        this.parent.submitDefault();
    }
}
