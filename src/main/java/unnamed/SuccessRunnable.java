/*
 * Carries a parsed result and its response to the handler thread and passes them to the listener
 * of the owning RequestCallback, if there is one and the request has not been cancelled by then.
 * RequestCallback closes the response body right after posting this, so the content should be
 * taken from the result.
 */
package unnamed;

import okhttp3.Response;

class SuccessRunnable implements Runnable {
    final RequestCallback owner;
    final Response response;
    final ApiResult result;

    SuccessRunnable(RequestCallback owner, Response response, ApiResult result) {
        this.owner = owner;
        this.response = response;
        this.result = result;
    }

    @Override
    public void run() {
        if (owner.listener != null && !owner.request.cancelled) {
            owner.listener.onSuccess(response, result);
        }
    }
}
