/*
 * Supplies a BaseFragment with its preferences store and network bridge, each taken from a
 * Provider when injectMembers runs. The static create method simply builds an injector from the
 * two providers. injectMembers first rejects a null fragment with a NullPointerException, whose
 * message decodeString rebuilds from the byte table, and then assigns both fields. decodeString
 * starts from a seed-derived value and repeatedly subtracts the next table entry plus one.
 */
package unnamed;

import com.dradetor.yak.NetworkBridge;
import com.dradetor.yak.ui.fragment.BaseFragment;

import javax.inject.Provider;

public final class FragmentInjector2 implements MembersInjector<BaseFragment> {
    /**
     * Serves both as a seed source (entry 40 is passed three times to decodeString) and as the
     * delta table the decoder walks.
     */
    private static final byte[] xorKey = new byte[] { 53, -54, 59, -92, -31, -14, -1, -2, -6, 83, -74, -6, 3, 4, 1, -18, 83, -78, 7, -9, 10, -4, -14, -2, 82, -74, -6, -7, 4, 78, -66, 64, -79, -8, 8, -1, 75, -83, 12, -2, 0, -14, 12, -10, 10, -3 };
    private final Provider<PrefsStore> prefsProvider;
    private final Provider<NetworkBridge> networkBridgeProvider;

    public FragmentInjector2(final Provider<PrefsStore> prefsProvider, final Provider<NetworkBridge> networkBridgeProvider) {
        super();
        assert prefsProvider != null;
        this.prefsProvider = prefsProvider;
        assert networkBridgeProvider != null;
        this.networkBridgeProvider = networkBridgeProvider;
    }

    public static MembersInjector<BaseFragment> create(final Provider<PrefsStore> provider, final Provider<NetworkBridge> provider2) {
        return new FragmentInjector2(provider, provider2);
    }

    @Override
    public void injectMembers(final BaseFragment baseFragment) {
        if (baseFragment == null) {
            // The check comes before any assignment, so a null fragment leaves nothing set.
            throw new NullPointerException(decodeString(xorKey[40], xorKey[40], xorKey[40]).intern());
        }
        // get() is called on every injection; whether each call gives a new or shared instance is
        // decided by the provider.
        baseFragment.mYakkerPrefs = this.prefsProvider.get();
        baseFragment.networkBridge = this.networkBridgeProvider.get();
    }

    // Rebuilds an obfuscated string from the bytes in xorKey.
    private static String decodeString(final short lengthSeed, final int valueSeed, final int indexSeed) {
        // Each later byte is previous - data[index] - 1; for example, a running value of 10 with a
        // table entry of 3 gives 10 - 3 - 1 = 6.
        int value = 67 - valueSeed * 3;
        int out = -1;
        final byte[] data = xorKey;
        // The length grows by two per unit of lengthSeed, and the start index falls by three per
        // unit of indexSeed.
        final int length = lengthSeed * 2 + 43;
        int index = 4 - indexSeed * 3;
        final byte[] result = new byte[length];
        final int last = length - 1;
        int previous;
        int delta;
        if (data == null) {
            previous = value;
            delta = index;
            index++;
            value = previous + -delta - 1;
        }
        // The current value is written before the end test, so exactly length bytes are produced
        // and the table is read length - 1 times, starting at the start index.
        while (true) {
            out++;
            result[out] = (byte) value;
            if (out == last) {
                break;
            }
            previous = value;
            delta = data[index];
            index++;
            value = previous + -delta - 1;
        }
        // The hibyte constructor puts 0 in each char's high byte and the raw byte in the low byte,
        // so a negative byte becomes a char in 128..255.
        return new String(result, 0);
    }
}
