/*
 * Fills the five injected fields of a MessagesFragment from providers that are stored at
 * construction. The constructor and create only keep the providers; injectMembers calls get() on
 * each of them once per injection, in field order, so whether a fragment gets shared or fresh
 * objects depends on each provider. A null fragment is rejected with a NullPointerException whose
 * message is built at run time by decryptString from the static byte table.
 */
package unnamed;

import android.support.v4.content.LocalBroadcastManager;

import com.dradetor.yak.NetworkBridge;
import com.dradetor.yak.layer.LayerManager;
import com.dradetor.yak.managers.ProfileManager;
import com.dradetor.yak.ui.fragment.MessagesFragment;

import javax.inject.Provider;

public final class MessagesFragmentMembersInjector implements MembersInjector<MessagesFragment> {
    /**
     * No provider is read at construction; all of them are read only inside injectMembers.
     */
    private final Provider<PrefsStore> yakkerPrefsProvider;

    private final Provider<NetworkBridge> networkBridgeProvider;

    private final Provider<LayerManager> layerManagerProvider;

    private final Provider<ProfileManager> profileManagerProvider;

    private final Provider<LocalBroadcastManager> localBroadcastManagerProvider;

    public MessagesFragmentMembersInjector(
            Provider<PrefsStore> yakkerPrefsProvider,
            Provider<NetworkBridge> networkBridgeProvider,
            Provider<LayerManager> layerManagerProvider,
            Provider<ProfileManager> profileManagerProvider,
            Provider<LocalBroadcastManager> localBroadcastManagerProvider) {
        // The asserts run only when assertions are enabled on the runtime, so otherwise a null
        // provider is stored and fails later with a NullPointerException from get() in
        // injectMembers.
        assert yakkerPrefsProvider != null;
        this.yakkerPrefsProvider = yakkerPrefsProvider;
        assert networkBridgeProvider != null;
        this.networkBridgeProvider = networkBridgeProvider;
        assert layerManagerProvider != null;
        this.layerManagerProvider = layerManagerProvider;
        assert profileManagerProvider != null;
        this.profileManagerProvider = profileManagerProvider;
        assert localBroadcastManagerProvider != null;
        this.localBroadcastManagerProvider = localBroadcastManagerProvider;
    }

    /**
     * Takes the same parameters in the same order as the constructor and adds no checks or
     * caching, so each call returns a separate injector.
     */
    public static MembersInjector<MessagesFragment> create(
            Provider<PrefsStore> yakkerPrefsProvider,
            Provider<NetworkBridge> networkBridgeProvider,
            Provider<LayerManager> layerManagerProvider,
            Provider<ProfileManager> profileManagerProvider,
            Provider<LocalBroadcastManager> localBroadcastManagerProvider) {
        return new MessagesFragmentMembersInjector(
                yakkerPrefsProvider,
                networkBridgeProvider,
                layerManagerProvider,
                profileManagerProvider,
                localBroadcastManagerProvider);
    }

    @Override
    public void injectMembers(MessagesFragment instance) {
        // Checked before any provider is touched, so a null instance uses up no provider values.
        if (instance == null) {
            throw new NullPointerException(decryptString((byte) encodedBytes[40], (byte) encodedBytes[14], (byte) encodedBytes[40]).intern());
        }
        // Each assignment calls get() again, so injecting the same fragment twice asks every
        // provider again and overwrites the earlier references.
        instance.mYakkerPrefs = yakkerPrefsProvider.get();
        instance.networkBridge = networkBridgeProvider.get();
        instance.mLayerManager = layerManagerProvider.get();
        instance.mProfileManager = profileManagerProvider.get();
        instance.mLocalBroadcastManager = localBroadcastManagerProvider.get();
    }

    private static final byte[] encodedBytes = {
            (byte) 65,
            (byte) 247,
            (byte) 147,
            (byte) 192,
            (byte) 31,
            (byte) 14,
            (byte) 1,
            (byte) 2,
            (byte) 6,
            (byte) 173,
            (byte) 74,
            (byte) 6,
            (byte) 253,
            (byte) 252,
            (byte) 255,
            (byte) 18,
            (byte) 173,
            (byte) 78,
            (byte) 249,
            (byte) 9,
            (byte) 246,
            (byte) 4,
            (byte) 14,
            (byte) 2,
            (byte) 174,
            (byte) 74,
            (byte) 6,
            (byte) 7,
            (byte) 252,
            (byte) 178,
            (byte) 66,
            (byte) 192,
            (byte) 79,
            (byte) 8,
            (byte) 248,
            (byte) 1,
            (byte) 181,
            (byte) 83,
            (byte) 244,
            (byte) 2,
            (byte) 0,
            (byte) 14,
            (byte) 244,
            (byte) 10,
            (byte) 246,
            (byte) 3
    };

    // Decodes an obfuscated string from encodedBytes; each character is derived from the previous one.
    private static String decryptString(byte lengthSeed, short indexSeed, short startSeed) {
        // The first argument alone fixes the length: each unit of lengthSeed adds two characters
        // above 43, so a seed of 1 gives 45.
        int size = lengthSeed * 2 + 43;
        // index is incremented before the first write, so the first table entry read is at
        // indexSeed + 5.
        int index = indexSeed + 4;
        int pos = 0;
        byte[] key = MessagesFragmentMembersInjector.encodedBytes;
        // The first character comes from startSeed alone; each later one adds the next table byte
        // minus one to the previous character.
        int current = startSeed * 2 + 67;
        byte[] value = new byte[size];
        int last = size - 1;
        if (key == null) {
            current = current + last - 1;
        }
        while (true) {
            index++;
            // Storing into a byte keeps only the low eight bits of current, so the running sum can
            // grow or go negative without changing the result beyond those bits.
            value[pos] = (byte) current;
            if (pos++ == last) {
                // The String(byte[], int) constructor with a high byte of 0 turns each byte into
                // the char 0 to 255 directly, with no charset decoding.
                return new String(value, 0);
            }
            // Table bytes are signed in Java, so an entry written as (byte) 247 adds -9 and lowers
            // the next character.
            current = current + key[index] - 1;
        }
    }
}
