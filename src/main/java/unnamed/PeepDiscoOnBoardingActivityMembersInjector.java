/*
 * Copies ten dependencies from injected providers into fields of a PeepDiscoOnBoardingActivity.
 * The constructor, or the create factory that calls it, stores one provider per field and rejects
 * null providers only when assertions are enabled for this class. Each injectMembers call then
 * asks every provider for a value and assigns it to the matching activity field in a fixed order.
 * A null activity is rejected with a NullPointerException whose message decodeString builds from
 * encodedBytes.
 */
package unnamed;

import android.support.v4.content.LocalBroadcastManager;

import com.dradetor.yak.NetworkBridge;
import com.dradetor.yak.layer.LayerManager;
import com.dradetor.yak.managers.ProfileManager;
import com.dradetor.yak.ui.activity.PeepDiscoOnBoardingActivity;

import javax.inject.Provider;

public final class PeepDiscoOnBoardingActivityMembersInjector implements MembersInjector<PeepDiscoOnBoardingActivity> {
    /**
     * Each provider's get is called again on every injectMembers call, so whether an activity
     * receives a shared or a fresh object depends on the provider.
     */
    private final Provider<Analytics> analyticsProvider;
    private final Provider<DeviceRegistrar> yakkerProvider;
    private final Provider<PrefsStore> yakkerPrefsProvider;
    private final Provider<PermissionChecker> permissionsProvider;
    private final Provider<LocalBroadcastManager> localBroadcastManagerProvider;
    private final Provider<NetworkBridge> networkBridgeProvider;
    private final Provider<LayerManager> layerManagerProvider;
    private final Provider<RemoteConfig2> mendelManagerProvider;
    private final Provider<ProfileManager> profileManagerProvider;
    private final Provider<EndpointConfig2> mendelProvider;
    /**
     * True when the class's desired assertion status is off; this flag alone decides whether the
     * constructor's null checks run.
     */
    private static boolean assertionsDisabled;
    private static int counterA = 0;
    private static int counterB = 1;
    /**
     * Read only by decodeString: the first character comes from the seed arguments, and each later
     * byte is a step added to the running character value.
     */
    private static final byte[] encodedBytes = {93, 120, 73, 83, 31, 14, 1, 2, 6, -83, 74, 6, -3, -4, -1, 18, -83, 78, -7, 9, -10, 4, 14, 2, -82, 74, 6, 7, -4, -78, 66, -64, 79, 8, -8, 1, -75, 83, -12, 2, 0, 14, -12, 10, -10, 3};
    private static int seed = 53;

    static {
        // desiredAssertionStatus reflects settings such as the -ea flag at class initialization;
        // when it is on, the flag becomes false and null providers are caught early.
        if (PeepDiscoOnBoardingActivityMembersInjector.class.desiredAssertionStatus()) {
            assertionsDisabled = false;
        } else {
            int i = counterB + 77;
            counterA = i % 128;
            if (i % 2 == 0) {
                counterB = (counterA + 83) % 128;
            }
            assertionsDisabled = true;
        }
    }

    public PeepDiscoOnBoardingActivityMembersInjector(Provider<DeviceRegistrar> yakker, Provider<PrefsStore> yakkerPrefs, Provider<PermissionChecker> permissions, Provider<LocalBroadcastManager> localBroadcastManager, Provider<NetworkBridge> networkBridge, Provider<LayerManager> layerManager, Provider<RemoteConfig2> mendelManager, Provider<ProfileManager> profileManager, Provider<Analytics> analytics, Provider<EndpointConfig2> mendel) {
        // With assertions off, a null provider is stored unchecked and only fails later, as a
        // NullPointerException when injectMembers calls get on it.
        if (!assertionsDisabled && yakker == null) {
            throw new AssertionError();
        }
        this.yakkerProvider = yakker;
        if (!assertionsDisabled) {
            counterB = (counterA + 105) % 128;
            if (yakkerPrefs == null) {
                throw new AssertionError();
            }
        }
        this.yakkerPrefsProvider = yakkerPrefs;
        if (!assertionsDisabled) {
            counterA = (counterB + 125) % 128;
            if (permissions == null) {
                throw new AssertionError();
            }
        }
        this.permissionsProvider = permissions;
        if (!assertionsDisabled) {
            counterB = (counterA + 123) % 128;
            if (localBroadcastManager == null) {
                throw new AssertionError();
            }
        }
        this.localBroadcastManagerProvider = localBroadcastManager;
        if (!assertionsDisabled && networkBridge == null) {
            throw new AssertionError();
        }
        this.networkBridgeProvider = networkBridge;
        if (!assertionsDisabled) {
            counterA = (counterB + 9) % 128;
            if (layerManager == null) {
                throw new AssertionError();
            }
        }
        this.layerManagerProvider = layerManager;
        if (!assertionsDisabled) {
            counterA = (counterB + 3) % 128;
            if (mendelManager == null) {
                throw new AssertionError();
            }
        }
        this.mendelManagerProvider = mendelManager;
        if (!assertionsDisabled) {
            counterA = (counterB + 79) % 128;
            if (profileManager == null) {
                throw new AssertionError();
            }
        }
        this.profileManagerProvider = profileManager;
        if (!assertionsDisabled) {
            counterA = (counterB + 9) % 128;
            if (analytics == null) {
                throw new AssertionError();
            }
        }
        this.analyticsProvider = analytics;
        if (!assertionsDisabled && mendel == null) {
            throw new AssertionError();
        }
        this.mendelProvider = mendel;
    }

    @Override
    public void injectMembers(PeepDiscoOnBoardingActivity instance) {
        // Fields are assigned one at a time, each right after its provider returns, so if a later
        // provider throws, the fields set before it stay assigned.
        if (instance != null) {
            instance.mYakker = this.yakkerProvider.get();
            instance.mYakkerPrefs = this.yakkerPrefsProvider.get();
            instance.mPermissions = this.permissionsProvider.get();
            instance.mLocalBroadcastManager = this.localBroadcastManagerProvider.get();
            instance.mNetworkBridge = this.networkBridgeProvider.get();
            instance.mLayerManager = this.layerManagerProvider.get();
            instance.mMendelManager = this.mendelManagerProvider.get();
            instance.mProfileManager = this.profileManagerProvider.get();
            instance.mAnalytics = this.analyticsProvider.get();
            instance.mMendel = this.mendelProvider.get();
            return;
        }
        // The message string is built at runtime and interned, so repeated failures share one
        // pooled String instance.
        throw new NullPointerException(decodeString(encodedBytes[40], encodedBytes[40], encodedBytes[40]).intern());
    }

    /**
     * Equivalent to calling the constructor, with the same argument order and null checks, but
     * typed as the MembersInjector interface.
     */
    public static MembersInjector<PeepDiscoOnBoardingActivity> create(Provider<DeviceRegistrar> yakker, Provider<PrefsStore> yakkerPrefs, Provider<PermissionChecker> permissions, Provider<LocalBroadcastManager> localBroadcastManager, Provider<NetworkBridge> networkBridge, Provider<LayerManager> layerManager, Provider<RemoteConfig2> mendelManager, Provider<ProfileManager> profileManager, Provider<Analytics> analytics, Provider<EndpointConfig2> mendel) {
        return new PeepDiscoOnBoardingActivityMembersInjector(yakker, yakkerPrefs, permissions, localBroadcastManager, networkBridge, layerManager, mendelManager, profileManager, analytics, mendel);
    }

    // Rebuilds an obfuscated string from encodedBytes.
    private static String decodeString(short lengthSeed, int valueSeed, short offsetSeed) {
        // The read position starts just before the first step byte; because it is incremented
        // before each read, the first byte read is at index 4 minus four times offsetSeed.
        int sourceIndex = 3 - (offsetSeed * 4);
        int value = 67 - (valueSeed * 4);
        // Output length grows by four per unit of lengthSeed from a base of 43; lastIndex marks
        // the final character slot.
        int length = (lengthSeed * 4) + 43;
        byte[] source = encodedBytes;
        int destIndex = 0;
        byte[] dest = new byte[length];
        int lastIndex = length - 1;
        if (source == null) {
            value = lastIndex + sourceIndex - 1;
            counterB = (counterA + 111) % 128;
        }
        // Each pass writes the current value as one byte, stops after filling lastIndex, and
        // otherwise adds the next source byte minus one to get the following character.
        while (true) {
            sourceIndex++;
            dest[destIndex] = (byte) value;
            if (destIndex == lastIndex) {
                // This String constructor uses each byte as the low eight bits of a char with a
                // zero high byte, so each output char is in the range 0 to 255.
                return new String(dest, 0);
            }
            destIndex++;
            int next = source[sourceIndex];
            counterB = (counterA + 87) % 128;
            value = value + next - 1;
            counterB = (counterA + 111) % 128;
        }
    }
}
