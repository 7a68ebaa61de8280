/*
 * Keeps one lazily created registrar that reads account data from a preferences store and sends
 * registration, locale and profile requests through the network bridge. Each response goes to a
 * callback object that is given this registrar. Device ids come either from a stored preference or
 * from a hex digest of telephony, system-property and Wi-Fi identifiers. Location checks,
 * per-setting internal files and every service, provider, class and file name here are rebuilt by
 * decode() from the shared byte table.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.dradetor.yak.NetworkBridge;
import com.dradetor.yak.TeldaNex;

import java.util.Locale;
import java.util.UUID;

public class DeviceRegistrar {
    /**
     * Created on the first getInstance call; the synchronized accessor keeps two threads from
     * building separate instances.
     */
    private static DeviceRegistrar instance;

    // Encoded string data read by decode()
    private static final byte[] STRING_TABLE = {11, 97, -24, -61, -13, 11, -1, 3, 2, -15, -1, -54, -9, 15, 3, -8, 3, -7, -2, 15,
            -1, -14, -3, 3, 9, 3, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, -19, 6, -2, -1, -11, 8, 10, 0, -6, 13,
            -41, 27, 13, -10, 14, -3, -6, -5, -54, 65, 4, -69, 37, 38, -6, 1, -15, 8, -29, 34, -3, 1, -11, 13, 2, -11,
            -4, 14, -3, -65, 69, -14, 13, -9, -8, 11, 2, 1, -8, 7, -1, -9, 3, -12, -2, 19, -11, 6, -1, -9, -15};
    /**
     * Not final; the file-name prefix in containsSetting and appendSetting passes decodeBase - 5
     * as the decode start.
     */
    private static int decodeBase = 101;

    final PrefsStore prefs;
    final LocalBroadcastManager broadcastManager;
    private boolean ready = false;
    Locale currentLocale;
    /**
     * Last request started by updateLocale, paired with currentLocale, the locale it was sent for.
     */
    UpdateLocaleRequest localeTask;

    private DeviceRegistrar() {
        TeldaNex context = TeldaNex.getInstance();
        this.prefs = PrefsStore.getInstance(context);
        this.broadcastManager = LocalBroadcastManager.getInstance(context);
    }

    public synchronized static DeviceRegistrar getInstance() {
        if (instance == null) {
            instance = new DeviceRegistrar();
        }
        return instance;
    }

    public String getAccountToken() {
        return this.prefs.getRawString();
    }

    public boolean isLocationEnabled() {
        try {
            byte b = STRING_TABLE[90];
            return ((LocationManager) TeldaNex.getInstance().getSystemService(decode(b, b, STRING_TABLE[0])))
                    .isProviderEnabled(decode((byte) 88, STRING_TABLE[42], STRING_TABLE[24]));
        } catch (Exception e) {
            // Any failure, such as a missing service, is reported as enabled here, whereas
            // isLocationServiceEnabled reports false.
            return true;
        }
    }

    public boolean isLocationServiceEnabled() {
        try {
            byte b = STRING_TABLE[90];
            LocationManager locationManager = (LocationManager) TeldaNex.getInstance()
                    .getSystemService(decode(b, b, STRING_TABLE[0]));
            // Either of two providers being on counts as enabled; the second is checked only when
            // the first is off.
            if (locationManager.isProviderEnabled(decode((byte) 76, STRING_TABLE[8], (byte) (STRING_TABLE[13] + 1)))) {
                return true;
            }
            return locationManager.isProviderEnabled(decode((byte) 88, STRING_TABLE[42], STRING_TABLE[24]));
        } catch (Exception e) {
            return false;
        }
    }

    public boolean containsSetting(String setting, String value) {
        String res = AppStringUtils.readInternalFile(TeldaNex.getInstance(),
                decode((byte) (decodeBase - 5), STRING_TABLE[46], (byte) -STRING_TABLE[58]) + setting.toLowerCase());
        // A missing file behaves like empty content, so only an empty value is then found;
        // otherwise this is a substring match.
        if (res != null) {
            return res.contains(value);
        }
        return "".contains(value);
    }

    @SuppressLint("HardwareIds")
    public String getDeviceFingerprint() {
        // Each identifier starts empty and stays empty if its lookup throws, so one unavailable
        // source does not stop the others.
        String imei = "";
        try {
            imei = ((TelephonyManager) TeldaNex.getInstance()
                    .getSystemService(decode(STRING_TABLE[0], STRING_TABLE[61], STRING_TABLE[90]))).getDeviceId();
        } catch (Exception e) {
        }
        String imsi = "";
        try {
            imsi = ((TelephonyManager) TeldaNex.getInstance()
                    .getSystemService(decode(STRING_TABLE[0], STRING_TABLE[61], STRING_TABLE[90]))).getSimSerialNumber();
        } catch (Exception e) {
        }
        String reflectedId = "";
        try {
            byte b = (byte) (STRING_TABLE[52] - 1);
            Class<?> c = Class.forName(decode((byte) 47, b, (byte) (b - 4)));
            reflectedId = (String) c.getMethod(decode((byte) 82, STRING_TABLE[8], (byte) (STRING_TABLE[13] + 1)), String.class)
                    .invoke(c, decode((byte) 21, STRING_TABLE[47], (byte) -STRING_TABLE[58]));
        } catch (Exception e) {
        }
        String mac = "";
        try {
            mac = ((WifiManager) TeldaNex.getInstance()
                    .getSystemService(decode((byte) 79, STRING_TABLE[7], STRING_TABLE[26])))
                    .getConnectionInfo().getMacAddress();
        } catch (Exception e) {
        }
        String hash;
        // Fall back to a random id when the identifiers are missing or the device id is a known placeholder
        if (StringUtils.isNullOrEmpty(imei) || StringUtils.isNullOrEmpty(reflectedId)
                || imei.equals(decode((byte) 74, STRING_TABLE[55], 71))) {
            // A random UUID makes the result differ on every call, so callers needing a stable id
            // must store it.
            hash = AppStringUtils.digestToHex(UUID.randomUUID().toString());
        } else {
            String separator = decode((byte) 60, STRING_TABLE[26], (byte) (STRING_TABLE[26] | 0x49));
            hash = AppStringUtils.digestToHex(imei + separator + imsi + separator + mac + separator + reflectedId);
        }
        // Keeps the digest's length but repeats its sixth character and drops its last: "abcdefgh"
        // gives "abcdef" + "fg" = "abcdeffg".
        return hash.substring(0, 6) + hash.substring(5, hash.length() - 1);
    }

    public void registerDevice(Handler.Callback callback) {
        // A stored id wins over computing a fingerprint; a computed one is not saved here, only
        // passed to MessageCallback along with the request.
        String deviceId = this.prefs.getStringPref(decode((byte) 60, STRING_TABLE[50], STRING_TABLE[61]), "");
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = getDeviceFingerprint();
        }
        getNetworkBridge().createRegisterUserRequest(deviceId).enqueue(new MessageCallback(this, deviceId, callback));
    }

    private NetworkBridge getNetworkBridge() {
        return NetworkBridge.getInstance();
    }

    public void updateLocale() {
        String accountToken = this.prefs.getRawString();
        Locale oldLocale = this.prefs.getLocale(false);
        Locale newLocale = Locale.getDefault();
        if (StringUtils.isNullOrEmpty(accountToken)) {
            return;
        }
        // Nothing to send when the stored locale already matches the device default.
        if (oldLocale != null && oldLocale.equals(newLocale)) {
            return;
        }
        Runnable postLocaleAction = new ClearFieldsTask(this);
        if (this.localeTask != null) {
            // The same locale is already requested, so the earlier request is left alone.
            if (this.currentLocale != null && this.currentLocale.equals(newLocale)) {
                return;
            }
            // A different locale supersedes the earlier request: it is cancelled and the clearing
            // task runs at once, before the new request is sent.
            this.localeTask.cancel();
            postLocaleAction.run();
        }
        this.currentLocale = newLocale;
        // The same clearing task is handed to LocaleCallback for the new request.
        this.localeTask = (UpdateLocaleRequest) getNetworkBridge().createLocaleRequest(accountToken, newLocale)
                .enqueue(new LocaleCallback(this, newLocale, postLocaleAction));
    }

    public void appendSetting(String setting, String value) {
        TeldaNex context = TeldaNex.getInstance();
        String res = AppStringUtils.readInternalFile(context,
                decode((byte) (decodeBase - 5), STRING_TABLE[46], (byte) -STRING_TABLE[58]) + setting.toLowerCase());
        if (res == null) {
            res = "";
        }
        // Substring check: a value already contained in the file, even inside a longer entry, is
        // not appended again.
        if (res.contains(value)) {
            return;
        }
        byte b = STRING_TABLE[26];
        // Writes the old content back, followed by the value and a decoded terminator.
        AppStringUtils.writeInternalFile(context, res + value + decode((byte) 60, b, (byte) (b | 0x4b)),
                decode((byte) (decodeBase - 5), STRING_TABLE[46], (byte) -STRING_TABLE[58]) + setting.toLowerCase());
    }

    public void refresh() {
        // Same profile request as fetchConfig, with no callback to notify.
        fetchConfig(null);
    }

    public void fetchConfig(Handler.Callback callback) {
        getNetworkBridge().createUserRequest(this.prefs.getRawString()).enqueue(new ProfileSyncCallback(this, callback));
    }

    public boolean isReady() {
        return this.ready;
    }

    /**
     * Decodes a string from STRING_TABLE: each character is the previous one plus the next table entry.
     */
    private static String decode(byte start, int length, int first) {
        byte[] table = STRING_TABLE;
        // The table index is advanced before each read, so the first delta used is table[100 -
        // start]; start 99 begins with table[1].
        int index = 99 - start;
        // Produces length + 1 characters, so length is one less than the result size.
        int count = length + 1;
        int value = 119 - first;
        byte[] out = new byte[count];
        int last = count - 1;
        int pos = 0;
        while (true) {
            // The cast wraps each running sum into a byte.
            out[pos] = (byte) value;
            if (pos == last) {
                // The hibyte constructor with 0 maps each byte to a char in 0..255, so negative
                // bytes become chars 128..255; intern returns the pooled instance.
                return new String(out, 0).intern();
            }
            index++;
            value = value + table[index];
            pos++;
        }
    }
}
