/*
 * Holds the application's configuration: a label, several flags, a retry count, threat checks and
 * one settings object per area. The no-argument constructor fills every field with a default, and
 * the AppConfig constructor runs it first and then replaces each field from the given config.
 * getInstance does not build a configuration; it hands back the one held by SessionStore. The
 * default label is rebuilt at construction by decodeString from the static encodedBytes table.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.dradetor.yak.data.models.configuration.ThreatCheck;

import java.io.Serializable;

/**
 * Configuration values for the application, with defaults used when no configuration is given.
 */
public class AppConfig3 implements Serializable {

    /**
     * decodeString rewrites these counters modulo 128, so they stay in 0..127; they play no part
     * in the string it returns.
     */
    private static int sequenceA = 0;
    private static int sequenceB = 1;

    /**
     * Read by decodeString one entry per character; each entry is added to the running character
     * value.
     */
    private static final byte[] encodedBytes =
            {55, 83, -10, -42, 10, -2, -6, 1, -59, -13, -2, 68, -4, -72, 52, 0, 7, 4, -4,
                    -19, 9, -65, 50, 13, -9, -61, 73, -18, 0, 12, -26, 8, -12, 13, -9, -61,
                    62, -11, 13, -71, 48, 13, -9};

    private static int maxValue = 100;


    private String label;
    private boolean enabled;
    /**
     * Defaults to an empty array rather than null, so callers can loop over it without a null
     * check.
     */
    private ThreatCheck[] threatChecks;
    private boolean verified;
    private boolean locked;
    private int retryCount;
    private ClientSettings settings;
    private NetworkSettings networkSettings;
    private CacheSettings cacheSettings;
    private Settings2 storageSettings;
    private VersionInfo analyticsSettings;
    private DisplaySettings displaySettings;
    private SegueData syncSettings;
    private ProfileSettings notificationSettings;
    private AccountSettings accountSettings;

    /**
     * Fetch the configuration held by the session store.
     *
     * @return The application's configuration.
     */
    public static AppConfig3 getInstance() {
        // Returns whatever the session store currently holds; a new configuration is not created
        // here.
        return SessionStore.getInstance().getStore();
    }

    public AppConfig3() {
        // All three arguments come from the same table entry; the result is interned so equal
        // labels share one String instance.
        label = decodeString((byte) encodedBytes[15], (byte) encodedBytes[15], (byte) encodedBytes[15]).intern();
        enabled = false;
        threatChecks = new ThreatCheck[0];
        verified = false;
        locked = false;
        retryCount = 3;
        settings = new ClientSettings();
        networkSettings = new NetworkSettings();
        cacheSettings = new CacheSettings();
        storageSettings = new Settings2();
        analyticsSettings = new VersionInfo();
        displaySettings = new DisplaySettings();
        syncSettings = new SegueData();
        notificationSettings = new ProfileSettings();
        accountSettings = new AccountSettings();
    }

    /**
     * Build a configuration from the given values, keeping the defaults where none are given.
     *
     * @param config The configuration values if available, or null.
     */
    public AppConfig3(@Nullable AppConfig config) {

        // The defaults must be set first, because each getter below is handed the field's current
        // default as its argument.
        this();

        if (config != null) {
            enabled = config.getHandleEnabled(enabled);
            verified = config.getDefaultTab(verified);
            label = config.getEndpointUrl(label);
            locked = config.getMendelExperimentTestsEnabled(locked);
            retryCount = config.getFeatureHighlightDisplaySessionThreshold(retryCount);
            // The threat-check getter gets an empty array as its fallback argument, and
            // ThreatCheck.fromArray converts the result.
            threatChecks = ThreatCheck.fromArray(config.getThreatChecks(new ThreatCheck2[0]));

            // Each settings getter gets null as its fallback argument, and its result is passed to
            // the settings constructor.
            cacheSettings = new CacheSettings(config.getVoting(null));
            networkSettings = new NetworkSettings(config.getVerification(null));
            storageSettings = new Settings2(config.getTeldaNexRepApplicationConfiguration(null));
            analyticsSettings = new VersionInfo(config.getWebAuthentication(null));
            displaySettings = new DisplaySettings(config.getYakarma(null));
            syncSettings = new SegueData(config.getStrings(null));

            accountSettings = new AccountSettings(config.getAndroid(null));
            notificationSettings = new ProfileSettings(config.getIdentity(null));
            settings = new ClientSettings(config.getDirectMessaging(null));
        }
    }

    public String getLabel() {
        return label;
    }

    public ThreatCheck[] getThreatChecks() {
        return threatChecks;
    }

    public ClientSettings getSettings() {
        return settings;
    }

    public CacheSettings getCacheSettings() {
        return cacheSettings;
    }

    public VersionInfo getAnalyticsSettings() {
        return analyticsSettings;
    }

    public DisplaySettings getDisplaySettings() {
        return displaySettings;
    }

    public SegueData getSyncSettings() {
        return syncSettings;
    }

    public ProfileSettings getNotificationSettings() {
        return notificationSettings;
    }

    public AccountSettings getAccountSettings() {
        return accountSettings;
    }

    // Decodes a string from encodedBytes: each character is the previous one plus the next table entry plus 2.
    private static String decodeString(byte index, int maskIndex, int keyIndex) {
        // The start index, length and first character come from the three arguments: arrayIndex
        // starts at 3 - index*4, and length is maskIndex*2 + 40, so a maskIndex of 2 gives a
        // 44-byte result.
        int arrayIndex = 3 - index * 4;
        final int length = maskIndex * 2 + 40;
        final byte[] source = encodedBytes;
        int iterator = 0;
        int value = 104 - keyIndex * 4;
        final byte[] decodedBytes = new byte[length];
        final int arrayIterator = length - 1;
        int previous = 0;
        int delta = 0;

        if (source == null) {
            previous = arrayIterator;
            delta = value;
            sequenceB = (sequenceA + 25) % 128;
            value = previous + delta + 2;
        }

        while (true) {
            // The current value is stored before the end check, so the first byte is the starting
            // value and the loop stops as soon as the last slot is filled.
            decodedBytes[iterator] = (byte) value;

            if (iterator == arrayIterator) {
                // This String constructor takes each char's high byte from the second argument (0
                // here) and its low byte from the array, so each byte becomes one char in the
                // range 0 to 255.
                return new String(decodedBytes, 0);
            }

            // arrayIndex advances before the read, so the first table entry used is the one just
            // after the start index.
            arrayIndex++;
            previous = value;
            iterator++;
            delta = source[arrayIndex];

            sequenceA = (sequenceB + 73) % 128;
            // value is an int, but the byte cast on storage keeps only its low 8 bits, so sums
            // outside the byte range wrap.
            value = previous + delta + 2;
        }
    }
}
