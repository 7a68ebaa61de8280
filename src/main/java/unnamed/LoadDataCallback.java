/*
 * Turns the result of the pairing request into one of two screen states on the activity: the code
 * with its expiry, or the load error.
 */
package unnamed;

import okhttp3.Response;

import com.dradetor.yak.ui.activity.AuthenticateWebAppActivity;

/**
 * Shows the pairing code the server handed out, with its countdown, or the load error.
 */
public class LoadDataCallback implements ResponseCallback<InitPairingResponse> {
    final AuthenticateWebAppActivity activity;

    public LoadDataCallback(AuthenticateWebAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response call, InitPairingResponse response) {
        // A response that arrives but carries no code is treated the same as a failed request.
        if (response.getCode() == null) {
            AuthenticateWebAppActivity.callShowLoadError(activity);
            return;
        }
        AuthenticateWebAppActivity.callShowStatus(activity, response.getCode(), response.getExpiresIn());
    }

    @Override
    public void onFailure(Exception e) {
        // Every failure shows the same error, whatever the exception.
        AuthenticateWebAppActivity.callShowLoadError(activity);
    }
}
