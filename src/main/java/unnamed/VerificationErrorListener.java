package unnamed;

import okhttp3.Response;

import android.app.Activity;

import com.dradetor.yak.ui.activity.VerificationActivity;

/**
 * Ends an ordinary verification: marks the user verified and closes with RESULT_OK. A failure
 * keeps the screen open with the network error, so the code can be sent again.
 */
class VerificationErrorListener implements ResponseCallback<ApiResult> {
    final VerificationCallback host;

    VerificationErrorListener(VerificationCallback host) {
        this.host = host;
    }

    @Override
    public void onSuccess(Response call, ApiResult apiResult) {
        VerificationActivity.getDelegate(host.owner.activity).setFifthFlag(true);
        host.owner.activity.setResult(Activity.RESULT_OK);
        host.owner.activity.finish();
    }

    @Override
    public void onFailure(Exception exception) {
        VerificationActivity.showNetworkError(host.owner.activity);
    }
}
