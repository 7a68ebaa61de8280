/*
 * Keeps the remote settings as a string map and the key list, each replaced whole under the
 * instance lock, and turns a setting into a typed value only when it is read. getString is the
 * base that every getter goes through; getInt, getBoolean and getUri parse its result, so a
 * missing or empty setting yields the getter's default. defaultHost is the one cached value. It is
 * computed at construction from the empty map and again after each storeSettings.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.dradetor.yak.R;
import com.dradetor.yak.TeldaNex;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The remote configuration's store: RemoteConfig2 hands it the settings object and the key array
 * of v1/configuration/client. Every getter reads its setting by name and falls back to a default;
 * the URI getters fall back to DeviceInfo.getApiUrl(), the privacy policy, terms and safety center
 * to their pages under it, the settings rows' titles to the app's own strings. The single instance
 * is RemoteConfig2's store.
 */
public class EndpointConfig2 {

    /**
     * Fallback of getMaxItems and getRetryCount.
     */
    private static final int DEFAULT_MAX_BIO_LENGTH = 140;
    /**
     * Fallback of getMinItems.
     */
    private static final int DEFAULT_MAX_SOCIAL_LINK_LENGTH = 100;
    /**
     * Fallback of getRowLimit and getPort.
     */
    private static final int DEFAULT_YAKARMA_BONUS = 10;
    /** The social-link platform the links editor offers; one id, as its list separator is kept encoded. */
    private static final String DEFAULT_SOCIAL_PLATFORM = "1";

    /**
     * Replaced whole by storeSettings and read only through getString, which holds the same lock.
     */
    private final HashMap<String, String> mSettings = new HashMap<>();
    /**
     * Replaced whole by storeKeys; getAnalyticsAction joins it with commas, so keys a and b give
     * "a,b".
     */
    private final ArrayList<String> mKeys = new ArrayList<>();

    /**
     * Cached copy of the "defaultHost" setting, or of DeviceInfo.getApiUrl() when that setting is
     * absent or empty; it is a public field that is written outside any reader's lock.
     */
    public String defaultHost;

    public EndpointConfig2() {
        // The map is still empty at this point, so this always gives DeviceInfo.getApiUrl().
        defaultHost = getString("defaultHost", DeviceInfo.getApiUrl());
    }

    /**
     * Holds no instance of its own: it returns whatever store RemoteConfig2's instance holds.
     */
    public static EndpointConfig2 getInstance() {
        return RemoteConfig2.getInstance().getStore();
    }

    public synchronized void storeSettings(HashMap<String, String> settings) {
        // The map is cleared first so that settings absent from the new map don't survive from the
        // previous one; putAll copies the entries, so later changes to the caller's map don't
        // reach here.
        mSettings.clear();
        mSettings.putAll(settings);
        // Recomputed because defaultHost is cached; without this line it would keep the value from
        // before the new settings.
        defaultHost = getString("defaultHost", DeviceInfo.getApiUrl());
    }

    public synchronized void storeKeys(ArrayList<String> keys) {
        mKeys.clear();
        mKeys.addAll(keys);
    }

    public synchronized void restoreKeys(ArrayList<String> keys) {
        // Does the same replacement as storeKeys; Java locks are reentrant, so calling the
        // synchronized storeKeys while holding the lock does not block.
        storeKeys(keys);
    }

    private synchronized String getString(String key, String defaultValue) {
        String value = mSettings.get(key);
        // TextUtils.isEmpty counts both null (key absent) and "" as missing, so a setting stored
        // as an empty string also gives the default.
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    private int getInt(String key, int defaultValue) {
        try {
            // The default goes through String.valueOf and back: an absent "minItems" becomes "100"
            // and parses to 100. trim lets " 25 " parse as 25.
            return Integer.parseInt(getString(key, String.valueOf(defaultValue)).trim());
        } catch (NumberFormatException e) {
            // A non-numeric or out-of-int-range value, such as "abc", gives the default instead of
            // throwing.
            return defaultValue;
        }
    }

    private boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    private boolean getBoolean(String key, boolean defaultValue) {
        // Boolean.parseBoolean gives true only for "true" in any letter case, so a stored "1" or
        // "yes" reads as false, even for getters whose default is true, such as isLocked.
        return Boolean.parseBoolean(getString(key, String.valueOf(defaultValue)).trim());
    }

    private Uri getUri(String key) {
        return getUri(key, "");
    }

    private Uri getUri(String key, String path) {
        // A stored value is parsed as it is; otherwise the path is appended to
        // DeviceInfo.getApiUrl(), so getSafetyCenterUrl falls back to that URL followed by
        // "/safety". With the empty path from getUri(key), the fallback is the API URL itself.
        return Uri.parse(getString(key, DeviceInfo.getApiUrl() + path));
    }

    public Uri getDownloadUri() {
        return getUri("downloadUri");
    }

    public Uri getHomeUri() {
        return getUri("homeUri");
    }

    public Uri getShareUri() {
        return getUri("shareUri");
    }

    public Uri getSearchUri() {
        return getUri("searchUri");
    }

    public Uri getLoginUri() {
        return getUri("loginUri");
    }

    public Uri getPath() {
        return getUri("path");
    }

    public Uri getMoreUri() {
        return getUri("moreUri");
    }

    public Uri getProfileUri() {
        return getUri("profileUri");
    }

    public Uri getNotifyUri() {
        return getUri("notifyUri");
    }

    public Uri getLogoutUri() {
        return getUri("logoutUri");
    }

    public Uri getUploadUri() {
        return getUri("uploadUri");
    }

    public Uri getCallbackUri() {
        return getUri("callbackUri");
    }

    public Uri getIconUri() {
        return getUri("iconUri", "/privacy");
    }

    public Uri getAvatarUri() {
        return getUri("avatarUri", "/terms");
    }

    public Uri getPrivacyPolicyUrl() {
        return getUri("privacyPolicyUrl", "/privacy");
    }

    public Uri getSafetyCenterUrl() {
        return getUri("safetyCenterUrl", "/safety");
    }

    public Uri getTermsUrl() {
        return getUri("termsUrl", "/terms");
    }

    public String getFragment() {
        return getString("fragment", "");
    }

    public String getExperimentToken() {
        return getString("experimentToken", "");
    }

    public String getDiscoveryExperimentToken() {
        return getString("discoveryExperimentToken", "");
    }

    public String getAnalyticsCategory() {
        return getString("analyticsCategory", "");
    }

    /**
     * Reads the key list rather than the settings map, so it takes the lock itself; an empty list
     * gives "".
     */
    public synchronized String getAnalyticsAction() {
        return TextUtils.join(",", mKeys);
    }

    public int getVersionCode() {
        return getInt("versionCode", 0);
    }

    public String getChatTitle() {
        // The fallback is resolved from the app's string resources on every call and is not
        // cached.
        return getString("chatTitle", TeldaNex.getInstance().getString(R.string.more_page_about));
    }

    public String getLocationTitle() {
        return getString("locationTitle", TeldaNex.getInstance().getString(R.string.more_page_website));
    }

    public String getNotifyTitle() {
        return getString("notifyTitle", TeldaNex.getInstance().getString(R.string.more_page_follow_us));
    }

    public String getPrivacyTitle() {
        return getString("privacyTitle", TeldaNex.getInstance().getString(R.string.more_page_blog));
    }

    public String getSocialTitle() {
        return getString("socialTitle", TeldaNex.getInstance().getString(R.string.more_page_help));
    }

    public String getTopYaksTitle() {
        return getString("topYaksTitle", "");
    }

    public boolean hasCustomTopYaksTitle() {
        return !TextUtils.isEmpty(getTopYaksTitle());
    }

    public String getCommentHint() {
        return getString("commentHint", "");
    }

    public String getCustomHint() {
        return getString("customHint", "");
    }

    public boolean hasCustomHint() {
        return !TextUtils.isEmpty(getCustomHint());
    }

    public String getDescription() {
        return getString("description", "");
    }

    public int getLocale() {
        return getInt("locale", 0);
    }

    /**
     * Falls back to "1" rather than "", so the result is never empty.
     */
    public String getHost() {
        return getString("host", DEFAULT_SOCIAL_PLATFORM);
    }

    public String getQuery() {
        return getString("query", "");
    }

    public String getSecret() {
        return getString("secret", "");
    }

    public String getEnabledTitle() {
        return getString("enabledTitle", "");
    }

    public String getEnabledMessage() {
        return getString("enabledMessage", "");
    }

    public String getDisabledTitle() {
        return getString("disabledTitle", "");
    }

    public String getDisabledMessage() {
        return getString("disabledMessage", "");
    }

    public int getMaxItems() {
        return getInt("maxItems", DEFAULT_MAX_BIO_LENGTH);
    }

    public int getMinItems() {
        return getInt("minItems", DEFAULT_MAX_SOCIAL_LINK_LENGTH);
    }

    public int getRowLimit() {
        return getInt("rowLimit", DEFAULT_YAKARMA_BONUS);
    }

    public int getPort() {
        return getInt("port", DEFAULT_YAKARMA_BONUS);
    }

    public int getTimeout() {
        return getInt("timeout", 0);
    }

    public int getRetryCount() {
        return getInt("retryCount", DEFAULT_MAX_BIO_LENGTH);
    }

    public int getPageCount() {
        return getInt("pageCount", 0);
    }

    public int getBatchSize() {
        return getInt("batchSize", 1);
    }

    public int getOffset() {
        return getInt("offset", 10);
    }

    public boolean isActive() {
        return getBoolean("active");
    }

    public boolean isAvailable() {
        return getBoolean("available", true);
    }

    public boolean isAttachmentsEnabled() {
        return getBoolean("attachmentsEnabled");
    }

    public boolean isBlocked() {
        return getBoolean("blocked");
    }

    public boolean isEnabled() {
        return getBoolean("enabled");
    }

    public boolean isFeatureEnabled() {
        return getBoolean("featureEnabled");
    }

    public boolean isHidden() {
        return getBoolean("hidden");
    }

    public boolean isLocked() {
        return getBoolean("locked", true);
    }

    public boolean isReady() {
        return getBoolean("ready");
    }

    public boolean isRemote() {
        return getBoolean("remote");
    }

    public boolean isSessionActive() {
        return getBoolean("sessionActive");
    }

    public boolean isTrusted() {
        return getBoolean("trusted");
    }

    public boolean isVerified() {
        return getBoolean("verified");
    }
}
