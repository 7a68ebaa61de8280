package unnamed;

import okhttp3.Response;

import java.util.ArrayList;

/**
 * Applies the configurations/locate response to the SessionStore that asked for it: the
 * configuration is stored and saved, its lifetime sets the next expiry, and every waiting listener
 * is told the poll is done, whether it succeeded or failed.
 */
class SettingsTask implements ResponseCallback<LocateConfigurationResponse> {
    private static final int DEFAULT_EXPIRATION_MINUTES = 60;

    final SessionStore sessionStore;

    SettingsTask(SessionStore sessionStore) {
        this.sessionStore = sessionStore;
    }

    @Override
    public void onSuccess(Response call, LocateConfigurationResponse response) {
        AppConfig configuration = response.getConfiguration();
        sessionStore.save(new AppConfig3(configuration), true);
        RemoteConfig android = configuration.getAndroid(null);
        int minutes = android == null ? DEFAULT_EXPIRATION_MINUTES
                : android.getConfigExpirationMinutes(DEFAULT_EXPIRATION_MINUTES);
        sessionStore.expiresAt = System.currentTimeMillis() + minutes * 60000L;
        finish();
    }

    @Override
    public void onFailure(Exception error) {
        finish();
    }

    private void finish() {
        SessionStore.access$2000(sessionStore, false);
        ArrayList<SessionStore.Callback2> listeners = new ArrayList<>(sessionStore.listeners);
        sessionStore.listeners.clear();
        for (SessionStore.Callback2 listener : listeners) {
            listener.onDone();
        }
    }
}
