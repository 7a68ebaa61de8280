/*
 * Keeps one remote-settings holder that fetches client configuration over the network, or reloads
 * it from a cached internal file, and hands the parsed result to an EndpointConfig2 store.
 * refresh(boolean) throttles by nextRefreshTime, then refresh(boolean, RefreshCallback) marks a
 * request in flight and enqueues it with a ResponseHandler. A successful loadCachedSettings and
 * the static access$1800 bridge both end in applySettings, which replaces the settings map and key
 * list and clears the in-flight flag. persistSettings later copies those values into the store and
 * empties them, and every string constant is rebuilt at run time by decodeString from one shared
 * byte table.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import com.dradetor.yak.NetworkBridge;
import com.dradetor.yak.TeldaNex;
import com.teldanex.location.YakkerLocation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoteConfig2 {
    /**
     * Shared table read by decodeString: each call takes a starting byte from its arguments, then
     * adds the table bytes that follow its offset, so changing any byte alters every string
     * decoded across that range.
     */
    private static final byte[] encodedData = {58, -81, 75, 28, 0, 3, -5, -3, -70, 43, 22, 7, -12, -1, 5, -78, 65, 10,
            -3, -10, 1, -4, 12, -5, -19, 17, -13, 4, -3, -80, 67, 17, -10, -9, 7, -15, -3, -21, -1, 8, -9, 13, 22, 7,
            -12, -1, 5, -33, 18, 11, -15, 4, -4, 11, -10, 5, -3, -11, -10, 7, -12, -1, 5, -15, 2, 10, -3, -10, 1, -4,
            12, -5, -19, 17, -13, 4, -3, 25, 6, 1, -9, -3, -70, 82, -7, -81, 74, 1, -16, 1, -70, 65, -4, 0, 3, -5, -3,
            -70, 43, 22, 7, -12, -1, 5, -78, 65, 10, -3, -10, 1, -4, 12, -5, -19, 17, -13, 4, -3, 15, 15, 0, -13, -8, 4,
            5, -17, 17, -13, 4, -3, 43, -12, 12, -5, -8, -7, 42, -3, -10, 1, -4, -2, -10, 31, -21, 4, -4, -3, -70, 43,
            22, 7, -12, -1, 5, -78, 65, 10, -3, -10, 1, -4, 12, -5, -19, 17, -13, 4, -3, -80, 63, 13, -2, -6, -5, -6,
            -3, -56, 33, -16, 1, -1, -3, -70, 65, -4, 0, 3, -5, -3, -70, 43, 22, 7, -12, -1, 5, -78, 65, 10, -3, -10,
            1, -4, 12, -5, -19, 17, -13, 4, -3};
    /**
     * Used only as an offset seed: 90 | 0x24 gives 126, the offset used for the client-config
     * request argument.
     */
    private static int magicValue = 90;
    private static RemoteConfig2 instance = new RemoteConfig2();

    /**
     * Same decoded value passed as the first argument to every AppLogger call in this class.
     */
    private final String prefKey = decodeString((byte) (encodedData[3] + 1), 38, (byte) encodedData[22]);

    /**
     * True while the current values came from the cached file; persistSettings then skips the
     * analytics event.
     */
    private boolean fromCache;
    /**
     * Callbacks queued by refresh(boolean, RefreshCallback), emptied by applySettings.
     */
    ArrayList<RefreshCallback> callbacks;
    /**
     * Key list from the last response; null until the first applySettings, cleared after it is
     * stored.
     */
    private ArrayList<String> pendingKeys;
    /**
     * Wall-clock millis before which refresh(boolean) does nothing; set from the version interval
     * or the cache expiry.
     */
    long nextRefreshTime;
    /**
     * Set while a network request is in flight; blocks new requests and persistSettings until
     * applySettings resets it.
     */
    boolean refreshing;
    /**
     * Parsed settings waiting to be stored; null until the first applySettings.
     */
    private HashMap<String, String> settings;
    private EndpointConfig2 store;

    /**
     * Static entry point that lets other classes in the package run applySettings on this
     * instance.
     */
    static void access$1800(RemoteConfig2 config, JSONObject jsObj, boolean fromCache) {
        config.applySettings(jsObj, fromCache);
    }

    private RemoteConfig2() {
        this.refreshing = false;
        this.fromCache = false;
        this.callbacks = new ArrayList<>();
    }

    /**
     * The instance is created eagerly, so the null check only matters if instance is reset to
     * null.
     */
    public static synchronized RemoteConfig2 getInstance() {
        if (instance == null) {
            instance = new RemoteConfig2();
        }
        return instance;
    }

    public EndpointConfig2 getStore() {
        // store is assigned before loadCachedSettings runs, so the getStore call inside it returns
        // this store instead of recursing; background true applies even an expired cache.
        if (this.store == null) {
            this.store = new EndpointConfig2();
            loadCachedSettings(true);
        }
        return this.store;
    }

    public boolean hasSettings() {
        return this.settings != null && this.settings.size() > 0;
    }

    public void persistSettings() {
        if (this.store == null) {
            this.store = new EndpointConfig2();
        }
        // Settings still being fetched are not written, so a half-finished refresh cannot reach
        // the store.
        if (this.refreshing) {
            return;
        }
        if (hasSettings()) {
            this.store.storeSettings(this.settings);
            // Clearing after storing makes hasSettings false, so a second call does not store the
            // same values again.
            this.settings.clear();
            AppLogger.logAndRecord(decodeString((byte) (encodedData[3] + 1), 38, (byte) encodedData[22]),
                    decodeString(encodedData[78], 139, encodedData[48]), TeldaNex.getInstance());
        }
        if (this.pendingKeys == null) {
            return;
        }
        this.store.storeKeys(this.pendingKeys);
        // Only non-empty key lists from the network trigger the analytics event.
        if (this.pendingKeys.size() > 0 && !this.fromCache) {
            Analytics.getInstance().trackEvent(EndpointConfig2.getInstance().getAnalyticsCategory(),
                    EndpointConfig2.getInstance().getAnalyticsAction());
        }
        this.pendingKeys.clear();
    }

    private HashMap<String, String> parseSettings(JSONObject jsObj) {
        HashMap<String, String> tmp = new HashMap<>();
        if (jsObj != null) {
            try {
                if (jsObj.has(decodeString((byte) 36, 132, encodedData[64]))) {
                    JSONObject top = jsObj.getJSONObject(decodeString((byte) 36, 132, encodedData[64]));
                    Iterator<String> keys = top.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        // If an exception stops the loop, entries already added stay in the
                        // returned map; null input or a missing object gives an empty map.
                        String value = top.optString(key, null);
                        // Blank keys are dropped.
                        if (!AppStringUtils.isBlank(key)) {
                            tmp.put(key, value);
                        }
                    }
                }
            } catch (JSONException | NullPointerException e) {
                e.printStackTrace();
            }
        }
        return tmp;
    }

    private ArrayList<String> parseKeys(JSONObject jsObj) {
        ArrayList<String> tmp = new ArrayList<>();
        if (jsObj != null) {
            try {
                if (jsObj.has(decodeString((byte) (encodedData[3] + 1), 114, encodedData[118]))) {
                    JSONArray array = jsObj.optJSONArray(decodeString((byte) (encodedData[3] + 1), 114,
                            encodedData[118]));
                    if (array != null) {
                        // An exception from getString ends the loop but keeps the keys read so
                        // far.
                        for (int i = 0; i < array.length(); i++) {
                            String key = array.getString(i);
                            if (!AppStringUtils.isBlank(key)) {
                                tmp.add(key);
                            }
                        }
                    }
                }
            } catch (JSONException | NullPointerException e) {
                e.printStackTrace();
            }
        }
        return tmp;
    }

    public void refresh(boolean force) {
        // Skips the call until the throttle time has passed; requestRefresh bypasses this check.
        if (System.currentTimeMillis() <= this.nextRefreshTime) {
            return;
        }
        requestRefresh(force);
    }

    public void requestRefresh(boolean force) {
        refresh(force, null);
    }

    public void refresh(boolean force, RefreshCallback cb) {
        if (cb != null) {
            // The callback is queued even when the request is skipped below, and is drained by the
            // next applySettings.
            this.callbacks.add(cb);
        }
        if (this.refreshing) {
            return;
        }
        // Without this stored setting no request is made and refreshing stays false.
        if (TextUtils.isEmpty(SettingsFacade.getStringSetting())) {
            return;
        }
        this.refreshing = true;
        this.fromCache = false;
        EndpointConfig2 config2 = EndpointConfig2.getInstance();
        int version = config2.getVersionCode();
        // A missing or non-positive interval falls back to 300 seconds, e.g. version 0 sets
        // nextRefreshTime 300000 ms from now.
        if (0 >= version) {
            version = 300;
        }
        this.nextRefreshTime = System.currentTimeMillis() + ((long) version * 1000);
        YakkerLocation l = YakkerLocationTracker.getInstance().resolveLocation();
        TeldaNex inst = TeldaNex.getInstance();
        NetworkBridge bridge = NetworkBridge.getInstance();
        String screenVariant;
        // Large screens and others send a different decoded variant string.
        if (ScreenUtils.isLargeScreen(inst)) {
            short offset = (short) encodedData[178];
            screenVariant = decodeString((byte) 36, offset, (byte) (offset | 0x12));
        } else {
            screenVariant = decodeString((byte) 37, 50, (byte) 47);
        }
        bridge.createClientConfigRequest(false, screenVariant, l.getFormattedLatitude(), l.getFormattedLongitude(),
                Locale.getDefault().getISO3Country(), Build.MODEL, Build.VERSION.RELEASE,
                decodeString((byte) 35, (short) (magicValue | 0x24), encodedData[4]), SettingsFacade.isFlagEnabled())
                .enqueue(new ResponseHandler(this, inst, force));
    }

    /**
     * Returns true only when the file parsed and its settings were applied; background true
     * accepts undated or expired content.
     */
    public boolean loadCachedSettings(boolean background) {
        TeldaNex appContext = TeldaNex.getInstance();
        try {
            byte fileKey = encodedData[10];
            String savedSettings = AppStringUtils.readInternalFile(appContext,
                    decodeString(fileKey, (short) (fileKey | 0x20), (byte) (encodedData[9] + 1)));
            if (TextUtils.isEmpty(savedSettings)) {
                return false;
            }
            JSONObject tmp = new JSONObject(savedSettings);
            long expires = tmp.optLong(decodeString((byte) 39, 137, (byte) -encodedData[24]), 0L);
            // An undated or expired cache is only applied when the caller allows it
            if ((expires == 0L || expires <= System.currentTimeMillis()) && !background) {
                AppLogger.logAndRecord(decodeString((byte) (encodedData[3] + 1), 38, (byte) encodedData[22]),
                        decodeString(encodedData[11], (short) encodedData[13], encodedData[64]), appContext);
                return false;
            }
            byte eventKey = encodedData[39];
            AppLogger.logAndRecord(decodeString((byte) (encodedData[3] + 1), 38, (byte) encodedData[22]),
                    decodeString(eventKey, (short) (eventKey | 0xa6), encodedData[49]), appContext);
            // Using the cache expiry as the throttle time suppresses refresh(boolean) until the
            // cached data expires.
            this.nextRefreshTime = expires;
            this.fromCache = true;
            // Keys are restored into the store before applySettings replaces pendingKeys from the
            // same JSON.
            getStore().restoreKeys(parseKeys(tmp));
            applySettings(tmp, true);
            return true;
        } catch (JSONException e) {
            byte errorKey = encodedData[4];
            AppLogger.logAndRecord(decodeString((byte) (encodedData[3] + 1), 38, (byte) encodedData[22]),
                    decodeString(errorKey, (short) (errorKey | 0x49), encodedData[14]), appContext);
            return false;
        }
    }

    private void applySettings(JSONObject jsObj, boolean fromCache) {
        this.settings = parseSettings(jsObj);
        this.pendingKeys = parseKeys(jsObj);
        this.refreshing = false;
        // Cached data is stored at once because no response handler will persist it later.
        if (fromCache) {
            persistSettings();
        }
        // RefreshCallback declares no methods, so the pending callbacks are only drained
        Iterator<RefreshCallback> it = this.callbacks.iterator();
        while (it.hasNext()) {
            it.next();
        }
        this.callbacks.clear();
    }

    /**
     * Builds a string of 42 - m bytes, so m of 36 gives six: the first byte is fieldNumber + 65
     * and each next byte adds the table byte at i + 4, i + 5 and so on, plus 2.
     */
    private static String decodeString(byte m, int i, byte fieldNumber) {
        int index = i + 3;
        int pos = -1;
        byte[] data = encodedData;
        int length = 42 - m;
        int temp = fieldNumber + 65;
        byte[] tmp = new byte[length];
        int last = length - 1;
        if (data == null) {
            temp = last + temp + 2;
        }
        while (true) {
            pos++;
            tmp[pos] = (byte) temp;
            if (pos == last) {
                // Each byte becomes one char with a zero high byte, and interning lets repeated
                // decodings share one instance.
                return new String(tmp, 0).intern();
            }
            index++;
            temp = temp + data[index] + 2;
        }
    }

    /**
     * Marker type accepted by refresh(boolean, RefreshCallback) and released when applySettings
     * clears the queue.
     */
    public interface RefreshCallback {
    }
}
