/*
 * Handles the reply to a locale request during splash startup, storing the locale in preferences
 * only when the HTTP response succeeded.
 */
package unnamed;

import okhttp3.Response;

import com.dradetor.yak.ui.activity.SplashActivity;

import java.util.Locale;

public class LocaleSaveCallback implements ResponseCallback<ApiResult> {
    final SplashActivity activity;
    final Locale locale;

    public LocaleSaveCallback(SplashActivity activity, Locale locale) {
        this.activity = activity;
        this.locale = locale;
    }

    @Override
    public void onSuccess(Response call, ApiResult response) {
        // A delivered but unsuccessful response still goes on to callFetchConfig, just without
        // saving the locale.
        if (call.isSuccessful()) {
            this.activity.mYakkerPrefs.setLocale(this.locale);
        }
        SplashActivity.callFetchConfig(this.activity);
    }

    @Override
    public void onFailure(Exception error) {
        // On failure the config fetch is skipped and callRegisterYakkerCallbacks runs instead.
        SplashActivity.callRegisterYakkerCallbacks(this.activity);
    }
}
