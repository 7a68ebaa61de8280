/*
 * Fills the dependency fields of a TermsChangedActivity from nine Providers given at construction.
 * create is a static factory taking the same parameters in the same order as the constructor.
 * injectMembers takes one value from each provider per call and assigns it to the matching field.
 * The text of the null-instance error is built at run time by decodeString from the ENCODED byte
 * table.
 */
package unnamed;

import android.support.v4.content.LocalBroadcastManager;

import com.dradetor.yak.NetworkBridge;
import com.dradetor.yak.layer.LayerManager;
import com.dradetor.yak.ui.activity.TermsChangedActivity;

import javax.inject.Provider;

/**
 * Member injection for {@link TermsChangedActivity}
 */
public final class TermsChangedActivityMembersInjector implements MembersInjector<TermsChangedActivity> {
    /**
     * Each provider is kept for the injector's lifetime and queried again on every injectMembers
     * call, so whether activities share instances depends on the provider.
     */
    private final Provider<DeviceRegistrar> yakkerProvider;
    private final Provider<PrefsStore> yakkerPrefsProvider;
    private final Provider<PermissionChecker> permissionsProvider;
    private final Provider<LocalBroadcastManager> localBroadcastManagerProvider;
    private final Provider<NetworkBridge> networkBridgeProvider;
    private final Provider<LayerManager> layerManagerProvider;
    private final Provider<RemoteConfig2> mendelManagerProvider;
    private final Provider<Analytics> analyticsProvider;
    private final Provider<EndpointConfig2> mendelProvider;

    /**
     * Read only by decodeString; its 46 entries limit which seed values can be used without
     * reading past the end of the array.
     */
    private static final byte[] ENCODED = new byte[]{67, -126, 15, -18, -31, -14, -1, -2, -6, 83, -74, -6, 3, 4, 1,
            -18, 83, -78, 7, -9, 10, -4, -14, -2, 82, -74, -6, -7, 4, 78, -66, 64, -79, -8, 8, -1, 75, -83, 12, -2, 0,
            -14, 12, -10, 10, -3};

    public TermsChangedActivityMembersInjector(
            Provider<DeviceRegistrar> yakkerProvider,
            Provider<PrefsStore> yakkerPrefsProvider,
            Provider<PermissionChecker> permissionsProvider,
            Provider<LocalBroadcastManager> localBroadcastManagerProvider,
            Provider<NetworkBridge> networkBridgeProvider,
            Provider<LayerManager> layerManagerProvider,
            Provider<RemoteConfig2> mendelManagerProvider,
            Provider<Analytics> analyticsProvider,
            Provider<EndpointConfig2> mendelProvider) {
        // These asserts run only when assertions are enabled; otherwise a null provider is stored
        // and fails with a NullPointerException on its first get().
        assert yakkerProvider != null;
        this.yakkerProvider = yakkerProvider;
        assert yakkerPrefsProvider != null;
        this.yakkerPrefsProvider = yakkerPrefsProvider;
        assert permissionsProvider != null;
        this.permissionsProvider = permissionsProvider;
        assert localBroadcastManagerProvider != null;
        this.localBroadcastManagerProvider = localBroadcastManagerProvider;
        assert networkBridgeProvider != null;
        this.networkBridgeProvider = networkBridgeProvider;
        assert layerManagerProvider != null;
        this.layerManagerProvider = layerManagerProvider;
        assert mendelManagerProvider != null;
        this.mendelManagerProvider = mendelManagerProvider;
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
        assert mendelProvider != null;
        this.mendelProvider = mendelProvider;
    }

    @Override
    public void injectMembers(TermsChangedActivity instance) {
        // Rejects a null activity before any provider is consulted, so no get() runs for a failed
        // injection.
        if (instance == null) {
            throw new NullPointerException(decodeString(ENCODED[40], ENCODED[40], ENCODED[40]).intern());
        }
        // Fields are assigned in declaration order, so an exception from one get() leaves the
        // later fields unset.
        instance.mYakker = yakkerProvider.get();
        instance.mYakkerPrefs = yakkerPrefsProvider.get();
        instance.mPermissions = permissionsProvider.get();
        instance.mLocalBroadcastManager = localBroadcastManagerProvider.get();
        instance.mNetworkBridge = networkBridgeProvider.get();
        instance.mLayerManager = layerManagerProvider.get();
        instance.mMendelManager = mendelManagerProvider.get();
        instance.mAnalytics = analyticsProvider.get();
        instance.mMendel = mendelProvider.get();
    }

    public static MembersInjector<TermsChangedActivity> create(
            Provider<DeviceRegistrar> yakkerProvider,
            Provider<PrefsStore> yakkerPrefsProvider, Provider<PermissionChecker> permissionsProvider,
            Provider<LocalBroadcastManager> localBroadcastManagerProvider,
            Provider<NetworkBridge> networkBridgeProvider,
            Provider<LayerManager> layerManagerProvider,
            Provider<RemoteConfig2> mendelManagerProvider,
            Provider<Analytics> analyticsProvider,
            Provider<EndpointConfig2> mendelProvider) {
        return new TermsChangedActivityMembersInjector(
                yakkerProvider,
                yakkerPrefsProvider, permissionsProvider,
                localBroadcastManagerProvider,
                networkBridgeProvider, layerManagerProvider, mendelManagerProvider,
                analyticsProvider, mendelProvider);
    }

    // Decodes an obfuscated string from the ENCODED table.
    private static String decodeString(int valueSeed, int lengthSeed, int indexSeed) {
        // Derives the start offset, output length and first value from the three seeds; with every
        // seed equal to 1, for example, index is 6 and length is 39.
        int index = indexSeed * 2 + 4;
        int length = 43 - lengthSeed * 4;
        int position = 0;
        byte[] key = ENCODED;
        int value = valueSeed * 3 + 67;
        byte[] out = new byte[length];
        int last = length - 1;
        if (key == null) {
            int start = index;
            index++;
            value = last + -start - 1;
        }
        // Each pass stores the current value as one byte, then reads the next table entry and
        // subtracts it plus one; the loop reads length-1 entries starting at index, so
        // index+length-2 must stay below 46.
        while (true) {
            out[position] = (byte) value;
            if (position == last) {
                // The hibyte constructor turns each byte into one char with a zero high byte, so
                // negative bytes become chars 128 to 255 and no charset is involved.
                return new String(out, 0);
            }
            byte delta = key[index];
            position++;
            index++;
            value = value + -delta - 1;
        }
    }
}
