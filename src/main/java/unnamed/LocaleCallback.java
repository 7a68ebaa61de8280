/*
 * Callback for a locale update request: when the HTTP response reports success, the locale is
 * stored in the registrar's prefs.
 */
package unnamed;

import okhttp3.Response;

import java.util.Locale;

class LocaleCallback implements ResponseCallback<ApiResult> {
    final DeviceRegistrar owner;
    final Locale locale;
    final Runnable onDone;

    LocaleCallback(DeviceRegistrar registrar, Locale locale, Runnable runnable) {
        this.owner = registrar;
        this.locale = locale;
        this.onDone = runnable;
    }

    @Override
    public void onSuccess(Response call2, ApiResult apiResult) {
        if (call2.isSuccessful()) {
            this.owner.prefs.setLocale(this.locale);
        }
        // Runs after both outcomes, and onFailure runs it too, so the caller's completion step
        // follows every reply.
        this.onDone.run();
    }

    @Override
    public void onFailure(Exception exception) {
        this.onDone.run();
    }
}
