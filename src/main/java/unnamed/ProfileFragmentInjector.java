/*
 * Copies one value from each of seven providers into the matching fields of a ProfileFragment.
 * create and the constructor take the providers in the same order and keep them. Each
 * injectMembers call then pulls a value from every provider in that order and assigns it. A null
 * fragment is rejected before any field is written, with a message rebuilt by decode from ENCODED.
 */
package unnamed;

import android.support.v4.content.LocalBroadcastManager;

import com.dradetor.yak.NetworkBridge;
import com.dradetor.yak.managers.ProfileManager;
import com.dradetor.yak.ui.fragment.ProfileFragment;

import javax.inject.Provider;

/**
 * Fills the fragment's dependency fields, one provider per field. The constructor order is prefs,
 * network bridge, loader factory, EndpointConfig2, profile manager, analytics, then broadcast
 * manager.
 */
public final class ProfileFragmentInjector implements MembersInjector<ProfileFragment> {
    private static final byte[] ENCODED = new byte[]{103, 20, -26, 117, -31, -14, -1, -2, -6, 83, -74, -6, 3, 4, 1, -18, 83, -78, 7, -9, 10, -4, -14, -2, 82, -74, -6, -7, 4, 78, -66, 64, -79, -8, 8, -1, 75, -83, 12, -2, 0, -14, 12, -10, 10, -3};
    private final Provider<Analytics> analyticsProvider;
    private final Provider<LoaderFactory> loaderFactoryProvider;
    private final Provider<LocalBroadcastManager> localBroadcastManagerProvider;
    /**
     * Supplies the EndpointConfig2 value that injectMembers stores in the fragment's mMendel
     * field.
     */
    private final Provider<EndpointConfig2> mendelProvider;
    private final Provider<NetworkBridge> networkBridgeProvider;
    private final Provider<ProfileManager> profileManagerProvider;
    private final Provider<PrefsStore> yakkerPrefsProvider;

    public ProfileFragmentInjector(Provider<PrefsStore> provider, Provider<NetworkBridge> provider2, Provider<LoaderFactory> provider3, Provider<EndpointConfig2> provider4, Provider<ProfileManager> provider5, Provider<Analytics> provider6, Provider<LocalBroadcastManager> provider7) {
        // The asserts only run when assertions are enabled. Otherwise a null provider is stored as
        // is, and it is only reached when injectMembers calls get() on it.
        assert provider != null;
        this.yakkerPrefsProvider = provider;
        assert provider2 != null;
        this.networkBridgeProvider = provider2;
        assert provider3 != null;
        this.loaderFactoryProvider = provider3;
        assert provider4 != null;
        this.mendelProvider = provider4;
        assert provider5 != null;
        this.profileManagerProvider = provider5;
        assert provider6 != null;
        this.analyticsProvider = provider6;
        assert provider7 != null;
        this.localBroadcastManagerProvider = provider7;
    }

    /**
     * Static factory that returns a new injector on each call. Its argument order has to match the
     * constructor's.
     */
    public static MembersInjector<ProfileFragment> create(Provider<PrefsStore> provider, Provider<NetworkBridge> provider2, Provider<LoaderFactory> provider3, Provider<EndpointConfig2> provider4, Provider<ProfileManager> provider5, Provider<Analytics> provider6, Provider<LocalBroadcastManager> provider7) {
        return new ProfileFragmentInjector(provider, provider2, provider3, provider4, provider5, provider6, provider7);
    }

    @Override
    public void injectMembers(ProfileFragment profileFragment) {
        if (profileFragment == null) {
            // All three decode keys come from the same table entry, ENCODED[40].
            throw new NullPointerException(decode(ENCODED[40], ENCODED[40], ENCODED[40]).intern());
        }
        // get() is called on every injection, so whether the fragment receives a fresh or a shared
        // instance depends on each provider.
        profileFragment.mYakkerPrefs = this.yakkerPrefsProvider.get();
        profileFragment.networkBridge = this.networkBridgeProvider.get();
        profileFragment.mLoaderFactory = this.loaderFactoryProvider.get();
        profileFragment.mMendel = this.mendelProvider.get();
        profileFragment.mProfileManager = this.profileManagerProvider.get();
        profileFragment.mAnalytics = this.analyticsProvider.get();
        profileFragment.mLocalBroadcastManager = this.localBroadcastManagerProvider.get();
    }

    // Rebuilds a string from ENCODED; each byte is derived from the previous one.
    private static String decode(int startKey, byte offsetKey, short lengthKey) {
        int index = offsetKey * 4 + 4;
        int position = 0;
        int value = startKey * 4 + 67;
        // Each output byte after the first consumes one table entry, so the last read is at index
        // offsetKey*4 + length + 2, which has to stay below ENCODED.length.
        int length = 43 - lengthKey * 3;
        byte[] source = ENCODED;
        byte[] out = new byte[length];
        int last = length - 1;
        while (true) {
            out[position] = (byte) value;
            if (position == last) {
                // new String(bytes, 0) uses the hibyte constructor: each char is its byte read as
                // 0 to 255, with a zero high byte.
                return new String(out, 0);
            }
            int previous = value;
            position++;
            int delta = source[index];
            index++;
            value = previous - delta - 1;
        }
    }
}
