/*
 * Fills the dependency fields of a HerdSearchActivity from ten javax.inject Providers. The static
 * initializer reads the class's assertion status once, before any injector is constructed. When
 * assertions are enabled, the constructor rejects a null provider. create only wraps the
 * constructor, and injectMembers asks every provider for a value on each call and assigns it to
 * the matching activity field. decodeString rebuilds the exception message for a null activity
 * from encodedBytes.
 */
package unnamed;

import android.support.v4.content.LocalBroadcastManager;

import com.dradetor.yak.NetworkBridge;
import com.dradetor.yak.layer.LayerManager;
import com.dradetor.yak.managers.ProfileManager;
import com.dradetor.yak.ui.activity.HerdSearchActivity;

import javax.inject.Provider;

/**
 * Injects the members of a {@link HerdSearchActivity} from the given providers.
 */
public final class HerdSearchActivityInjector implements MembersInjector<HerdSearchActivity> {

    /**
     * True when assertions are disabled for this class; then the constructor skips every provider
     * check and stores null providers as given.
     */
    private static final boolean assertionsOff;
    /**
     * Read by decodeString; entry 40 supplies all three arguments for the exception message.
     */
    private static final byte[] encodedBytes = new byte[]{68, -62, 42, -1, 31, 14, 1, 2, 6, -83, 74, 6, -3, -4, -1,
            18, -83, 78, -7, 9, -10, 4, 14, 2, -82, 74, 6, 7, -4, -78, 66, -64, 79, 8, -8, 1, -75, 83, -12, 2, 0, 14,
            -12, 10, -10, 3};
    /**
     * sequence and phase are recomputed modulo 128, so they stay in 0..127; no returned value or
     * injected field depends on them.
     */
    private static int sequence = 0;
    private static int phase = 1;
    private static int keyOffset = 185;
    private final Provider<DeviceRegistrar> yakkerProvider;
    private final Provider<PrefsStore> yakkerPrefsProvider;
    private final Provider<PermissionChecker> permissionsProvider;
    private final Provider<LocalBroadcastManager> localBroadcastManagerProvider;
    private final Provider<NetworkBridge> networkBridgeProvider;
    private final Provider<LayerManager> layerManagerProvider;
    private final Provider<RemoteConfig2> mendelManagerProvider;
    private final Provider<EndpointConfig2> mendelProvider;
    private final Provider<ProfileManager> mProfileManagerProvider;
    private final Provider<Analytics> mAnalyticsProvider;

    static {
        // desiredAssertionStatus reflects whether assertions were enabled for this class when it
        // was initialized; the answer is captured once here for all later constructor calls.
        if (HerdSearchActivityInjector.class.desiredAssertionStatus()) {
            assertionsOff = false;
        } else {
            phase = (sequence + 21) % 128;
            assertionsOff = true;
        }
    }

    /**
     * Create a new {@code HerdSearchActivityInjector}.
     *
     * @param yakkerProvider             the {@link DeviceRegistrar} instance provider
     * @param yakkerPrefsProvider        the {@link PrefsStore} provider.
     * @param permissionsProvider        the {@link PermissionChecker} provider.
     * @param localBroadcastManagerProvider the {@link LocalBroadcastManager} provider.
     * @param networkBridgeProvider      the {@link NetworkBridge} provider.
     * @param layerManagerProvider       the {@link LayerManager} provider.
     * @param mendelManagerProvider      the {@link RemoteConfig2} provider.
     * @param mendelProvider             the {@link EndpointConfig2} provider.
     * @param mProfileManagerProvider    the {@link ProfileManager} provider.
     * @param mAnalyticsProvider         the {@link Analytics} provider.
     */
    public HerdSearchActivityInjector(Provider<DeviceRegistrar> yakkerProvider, Provider<PrefsStore> yakkerPrefsProvider,
                                      Provider<PermissionChecker> permissionsProvider, Provider<LocalBroadcastManager> localBroadcastManagerProvider, Provider<NetworkBridge> networkBridgeProvider,
                                      Provider<LayerManager> layerManagerProvider, Provider<RemoteConfig2> mendelManagerProvider, Provider<EndpointConfig2> mendelProvider,
                                      Provider<ProfileManager> mProfileManagerProvider, Provider<Analytics> mAnalyticsProvider) {
        // With assertions on, the first null provider throws AssertionError and the constructor
        // never returns an injector.
        if (!assertionsOff && yakkerProvider == null) {
            throw new AssertionError();
        }
        this.yakkerProvider = yakkerProvider;
        if (!assertionsOff && yakkerPrefsProvider == null) {
            throw new AssertionError();
        }
        this.yakkerPrefsProvider = yakkerPrefsProvider;
        if (!assertionsOff && permissionsProvider == null) {
            throw new AssertionError();
        }
        this.permissionsProvider = permissionsProvider;
        if (!assertionsOff && localBroadcastManagerProvider == null) {
            throw new AssertionError();
        }
        this.localBroadcastManagerProvider = localBroadcastManagerProvider;
        if (!assertionsOff && networkBridgeProvider == null) {
            throw new AssertionError();
        }
        this.networkBridgeProvider = networkBridgeProvider;
        // Here the null check is nested, so sequence is updated whenever assertions are on, even
        // when the provider is present.
        if (!assertionsOff) {
            sequence = (phase + 53) % 128;
            if (layerManagerProvider == null) {
                throw new AssertionError();
            }
        }
        this.layerManagerProvider = layerManagerProvider;
        if (!assertionsOff && mendelManagerProvider == null) {
            throw new AssertionError();
        }
        this.mendelManagerProvider = mendelManagerProvider;
        if (!assertionsOff && mendelProvider == null) {
            throw new AssertionError();
        }
        this.mendelProvider = mendelProvider;
        if (!assertionsOff) {
            sequence = (phase + 85) % 128;
            if (mProfileManagerProvider == null) {
                throw new AssertionError();
            }
        }
        this.mProfileManagerProvider = mProfileManagerProvider;
        if (!assertionsOff) {
            sequence = (phase + 33) % 128;
            if (mAnalyticsProvider == null) {
                throw new AssertionError();
            }
        }
        this.mAnalyticsProvider = mAnalyticsProvider;
    }

    /**
     * Passes the providers to the constructor in the same order and returns the injector typed as
     * MembersInjector.
     */
    public static MembersInjector<HerdSearchActivity> create(Provider<DeviceRegistrar> yakkerProvider, Provider<PrefsStore> yakkerPrefsProvider,
                                                             Provider<PermissionChecker> permissionsProvider, Provider<LocalBroadcastManager> localBroadcastManagerProvider, Provider<NetworkBridge> networkBridgeProvider,
                                                             Provider<LayerManager> layerManagerProvider, Provider<RemoteConfig2> mendelManagerProvider, Provider<EndpointConfig2> mendelProvider,
                                                             Provider<ProfileManager> mProfileManagerProvider, Provider<Analytics> mAnalyticsProvider) {
        return new HerdSearchActivityInjector(yakkerProvider, yakkerPrefsProvider, permissionsProvider, localBroadcastManagerProvider,
                networkBridgeProvider, layerManagerProvider, mendelManagerProvider, mendelProvider, mProfileManagerProvider, mAnalyticsProvider);
    }

    @Override
    public void injectMembers(HerdSearchActivity instance) {
        // A null activity is rejected before any provider is asked for a value, so no provider is
        // touched on that path.
        if (instance == null) {
            throw new NullPointerException(decodeString((byte) encodedBytes[40], (byte) encodedBytes[40], (byte) encodedBytes[40]).intern());
        }

        // get() is called for every field on each injection, so whether the activity receives a
        // shared or a fresh instance depends on each provider; if one get() throws, the fields
        // assigned before it stay set.
        instance.mYakker = yakkerProvider.get();
        instance.mYakkerPrefs = yakkerPrefsProvider.get();
        instance.mPermissions = permissionsProvider.get();
        instance.mLocalBroadcastManager = localBroadcastManagerProvider.get();
        instance.mNetworkBridge = networkBridgeProvider.get();
        instance.mLayerManager = layerManagerProvider.get();
        instance.mMendelManager = mendelManagerProvider.get();
        instance.mMendel = mendelProvider.get();
        instance.mProfileManager = mProfileManagerProvider.get();
        instance.mAnalytics = mAnalyticsProvider.get();
    }

    // Decodes a string from encodedBytes: each character is the previous one plus the next table entry minus 1.
    private static String decodeString(byte index, short maskIndex, int keyIndex) {
        final byte[] source = encodedBytes;
        int iterator = 0;
        final int length = 43 - keyIndex * 4;
        int arrayIndex = 3 - maskIndex * 3;
        int value = 67 - index * 2;
        final byte[] decodedBytes = new byte[length];
        final int arrayIterator = length - 1;
        int previous = 0;
        int delta = 0;

        if (source == null) {
            previous = arrayIterator;
            delta = arrayIndex;
            value = previous + delta - 1;
        }

        while (true) {
            // arrayIndex is incremented before the read on each pass, so the first table entry
            // used is the one just after the start index.
            arrayIndex++;
            decodedBytes[iterator] = (byte) value;

            // The check comes after the store, so the final byte is written before the string is
            // built.
            if (iterator == arrayIterator) {
                // This constructor takes each char's high byte from the second argument (0 here),
                // so every byte becomes one char in the range 0 to 255.
                return new String(decodedBytes, 0);
            }

            previous = value;
            delta = source[arrayIndex];
            iterator++;

            // This counter update has no effect on the decoded bytes.
            sequence = (phase + 29) % 128;
            // value is an int, but it is cast to byte when stored, so only its low 8 bits are kept
            // and sums outside the byte range wrap.
            value = previous + delta - 1;
        }
    }
}
