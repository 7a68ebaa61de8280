/*
 * Lazily created process-wide singleton, with current as another name for getInstance. The user,
 * session, secret, token and config getters all return getApiUrl. createSessionId and getDeviceId
 * are the only methods that produce other values.
 */
package unnamed;

import android.provider.Settings;

import com.dradetor.yak.TeldaNex;

import java.util.UUID;

/**
 * Holds the base URLs of the device-level endpoints (registration, configuration, pairing,
 * notifications). Every one of them defaults to the API URL of the system property yak.api.url.
 */
public class DeviceInfo {

    public static final String API_URL_PROPERTY = "yak.api.url";
    public static final String DEFAULT_API_URL = "http://127.0.0.1:8080";

    private static DeviceInfo instance;

    /**
     * synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized DeviceInfo getInstance() {
        if (instance == null) {
            instance = new DeviceInfo();
        }
        return instance;
    }

    public static DeviceInfo current() {
        return getInstance();
    }

    public static String getApiUrl() {
        // The property is read on every call, so a value set later takes effect on the next call.
        return System.getProperty(API_URL_PROPERTY, DEFAULT_API_URL);
    }

    public String getUserId() {
        return getApiUrl();
    }

    public String getSessionId() {
        return getApiUrl();
    }

    public String getSecret() {
        return getApiUrl();
    }

    public String getAuthToken() {
        return getApiUrl();
    }

    public String getDeviceToken() {
        return getApiUrl();
    }

    public String getConfigUrl() {
        return getApiUrl();
    }

    /**
     * A fresh random UUID on each call; nothing stores it.
     */
    public String createSessionId() {
        return UUID.randomUUID().toString();
    }

    public String getDeviceId() {
        // ANDROID_ID, read through the application's content resolver.
        return Settings.Secure.getString(TeldaNex.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
