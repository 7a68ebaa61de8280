/*
 * Fills the dependency fields of a PeepDiscoSearchActivity from eleven Providers held since
 * construction. The constructor, or create, stores the providers. injectMembers later calls get()
 * on each one and assigns the result to the activity's fields, so it must run after construction
 * and before the activity reads them. Null checks on the providers run only when Java assertions
 * are enabled for this class, which the static initializer records once. A null activity raises a
 * NullPointerException whose message decodeString builds from encodedBytes.
 */
package unnamed;

import android.support.v4.content.LocalBroadcastManager;

import com.dradetor.yak.NetworkBridge;
import com.dradetor.yak.layer.LayerManager;
import com.dradetor.yak.managers.ProfileManager;
import com.dradetor.yak.ui.activity.BaseActivity;
import com.dradetor.yak.ui.activity.PeepDiscoSearchActivity;

import javax.inject.Provider;

public final class PeepDiscoSearchActivity_MembersInjector implements MembersInjector<PeepDiscoSearchActivity> {
    private static final byte[] encodedBytes = new byte[]{(byte) 26, (byte) -117, (byte) -42, (byte) 39, (byte) -31, (byte) -14, (byte) -1, (byte) -2, (byte) -6, (byte) 83, (byte) -74, (byte) -6, (byte) 3, (byte) 4, (byte) 1, (byte) -18, (byte) 83, (byte) -78, (byte) 7, (byte) -9, (byte) 10, (byte) -4, (byte) -14, (byte) -2, (byte) 82, (byte) -74, (byte) -6, (byte) -7, (byte) 4, (byte) 78, (byte) -66, (byte) 64, (byte) -79, (byte) -8, (byte) 8, (byte) -1, (byte) 75, (byte) -83, (byte) 12, (byte) -2, (byte) 0, (byte) -14, (byte) 12, (byte) -10, (byte) 10, (byte) -3};
    /**
     * True when assertions are disabled for this class; the constructor then skips every provider
     * null check.
     */
    private static boolean assertionsOff;
    private static int seed = 222;
    // Counters stepped along the way; no result depends on them.
    private static int stateCounter = 0;
    private static int stateIndex = 1;
    private final Provider<Analytics> analytics;
    private final Provider<LocalBroadcastManager> localBroadcastManager;
    private final Provider<LayerManager> layerManager;
    private final Provider<LoaderFactory> loaderFactory;
    private final Provider<EndpointConfig2> mendel;
    private final Provider<RemoteConfig2> mendelManager;
    private final Provider<NetworkBridge> networkBridge;
    private final Provider<PermissionChecker> permissions;
    private final Provider<ProfileManager> profileManager;
    private final Provider<DeviceRegistrar> yakker;
    private final Provider<PrefsStore> yakkerPrefs;

    static {
        stateCounter = 0;
        stateIndex = 1;
        // desiredAssertionStatus reports whether assertions would be enabled for this class, which
        // by default they are not, so assertionsOff normally becomes true.
        if (!PeepDiscoSearchActivity_MembersInjector.class.desiredAssertionStatus()) {
            // Starting from stateCounter 0, changeMod and stateIndex become 57; because 57 is odd,
            // changeMod becomes 158 and stateCounter 30.
            int changeMod = stateCounter + 57;
            stateIndex = changeMod % 128;
            if (changeMod % 2 != 0) {
                changeMod = stateIndex + 101;
                stateCounter = changeMod % 128;
            }
            assertionsOff = true;
        } else {
            int changeMod = stateCounter + 5;
            stateIndex = changeMod % 128;
            assertionsOff = false;
        }
    }

    public PeepDiscoSearchActivity_MembersInjector(Provider<DeviceRegistrar> yakker, Provider<PrefsStore> yakkerPrefs, Provider<PermissionChecker> permissions, Provider<LocalBroadcastManager> localBroadcastManager, Provider<NetworkBridge> networkBridge, Provider<LayerManager> layerManager, Provider<RemoteConfig2> mendelManager, Provider<ProfileManager> profileManager, Provider<Analytics> analytics, Provider<LoaderFactory> loaderFactory, Provider<EndpointConfig2> mendel) {
        // With assertions enabled, a null yakker takes the else branch and throws AssertionError.
        // With assertions off, every provider is stored even if null, and a null one then fails
        // with NullPointerException at its get() call in injectMembers.
        if (assertionsOff || yakker != null) {
            this.yakker = yakker;
            if (!assertionsOff) {
                int changeMod = stateIndex + 51;
                stateCounter = changeMod % 128;
                // The remaining providers are checked the same way in parameter order, so the
                // first null one raises AssertionError.
                if (yakkerPrefs == null) {
                    throw new AssertionError();
                }
            }
            this.yakkerPrefs = yakkerPrefs;
            if (!assertionsOff && permissions == null) {
                throw new AssertionError();
            }
            this.permissions = permissions;
            if (!assertionsOff) {
                int changeMod = stateCounter + 75;
                stateIndex = changeMod % 128;
                if (localBroadcastManager == null) {
                    throw new AssertionError();
                }
            }
            this.localBroadcastManager = localBroadcastManager;
            if (!assertionsOff && networkBridge == null) {
                throw new AssertionError();
            }
            this.networkBridge = networkBridge;
            if (!assertionsOff && layerManager == null) {
                throw new AssertionError();
            }
            this.layerManager = layerManager;
            if (!assertionsOff) {
                int changeMod = stateCounter + 3;
                stateIndex = changeMod % 128;
                if (mendelManager == null) {
                    throw new AssertionError();
                }
            }
            this.mendelManager = mendelManager;
            if (!assertionsOff) {
                int changeMod = stateIndex + 9;
                stateCounter = changeMod % 128;
                if (profileManager == null) {
                    throw new AssertionError();
                }
            }
            this.profileManager = profileManager;
            if (!assertionsOff && analytics == null) {
                throw new AssertionError();
            }
            this.analytics = analytics;
            if (!assertionsOff) {
                int changeMod = stateIndex + 41;
                stateCounter = changeMod % 128;
                if (loaderFactory == null) {
                    throw new AssertionError();
                }
            }
            this.loaderFactory = loaderFactory;
            if (!assertionsOff && mendel == null) {
                throw new AssertionError();
            }
            this.mendel = mendel;
        } else {
            throw new AssertionError();
        }
    }

    /**
     * Behaves the same as the constructor; the argument order runs from yakker to mendel, differs
     * from the field order, and must match the constructor's.
     */
    public static MembersInjector<PeepDiscoSearchActivity> create(Provider<DeviceRegistrar> yakker, Provider<PrefsStore> yakkerPrefs, Provider<PermissionChecker> permissions, Provider<LocalBroadcastManager> localBroadcastManager, Provider<NetworkBridge> networkBridge, Provider<LayerManager> layerManager, Provider<RemoteConfig2> mendelManager, Provider<ProfileManager> profileManager, Provider<Analytics> analytics, Provider<LoaderFactory> loaderFactory, Provider<EndpointConfig2> mendel) {
        return new PeepDiscoSearchActivity_MembersInjector(yakker, yakkerPrefs, permissions, localBroadcastManager, networkBridge, layerManager, mendelManager, profileManager, analytics, loaderFactory, mendel);
    }

    @Override
    public void injectMembers(PeepDiscoSearchActivity instance) {
        // The message comes from decodeString, with all three keys taken from encodedBytes[40];
        // intern returns the pooled canonical copy of the string.
        if (instance == null) {
            int changeMod = stateCounter + 117;
            stateIndex = changeMod % 128;
            throw new NullPointerException(decodeString(encodedBytes[40], encodedBytes[40], encodedBytes[40]).intern());
        }
        // The activity lives in another package, so these fields are reached as public members and
        // each takes the current get() result of its provider.
        instance.mYakker = this.yakker.get();
        instance.mYakkerPrefs = this.yakkerPrefs.get();
        instance.mPermissions = this.permissions.get();
        ((BaseActivity) instance).mLocalBroadcastManager = this.localBroadcastManager.get();
        instance.mNetworkBridge = this.networkBridge.get();
        instance.mLayerManager = this.layerManager.get();
        instance.mMendelManager = this.mendelManager.get();
        instance.mProfileManager = this.profileManager.get();
        instance.mAnalytics = this.analytics.get();
        instance.mLoaderFactory = this.loaderFactory.get();
        instance.mMendel = this.mendel.get();
        instance.mLocalBroadcastManager = this.localBroadcastManager.get();
    }

    // Decodes a message from encodedBytes: each byte steps down from the previous one by the next table entry.
    private static String decodeString(byte key1, byte key2, int key3) {
        // The loop increments startPos before each read, so the first table entry used is at index
        // 4 - key3 * 3.
        int startPos = 3 - key3 * 3;
        byte[] table = encodedBytes;
        int currentPos = 0;
        // key1 fixes the first output byte and key2 the output length. A negative len throws
        // NegativeArraySizeException, and a len of zero throws ArrayIndexOutOfBoundsException at
        // the first write to result[0].
        int startVal = 67 - key1 * 3;
        int len = 43 - key2 * 3;
        byte[] result = new byte[len];
        if (table == null) {
            startVal = startPos - startVal - 1;
            stateIndex = (stateCounter + 113) % 128;
        }
        while (true) {
            startPos++;
            result[currentPos] = (byte) startVal;
            if (++currentPos == len) {
                break;
            }
            stateIndex = (stateCounter + 47) % 128;
            // Each byte also drops by one beyond the table entry; for example, 100 with an entry
            // of 5 gives 100 - 5 - 1 = 94, and the (byte) cast keeps only the low 8 bits.
            startVal = startVal - table[startPos] - 1;
            stateIndex = (stateCounter + 113) % 128;
        }
        // The String(byte[], int hibyte) constructor with hibyte 0 maps each byte, read as 0 to
        // 255, straight to the char with that code.
        return new String(result, 0);
    }
}
