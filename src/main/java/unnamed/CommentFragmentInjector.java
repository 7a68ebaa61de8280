/*
 * Fills seven dependency fields of a CommentFragment from seven providers that the injector holds.
 * The static create factory and the constructor store each provider once; each injectMembers call
 * then calls get() on every provider and assigns the results in a fixed order. A null fragment
 * raises a NullPointerException whose message is built by decodeString from the static byte table.
 * The constructor's null checks run only when assertions are enabled for this class, which the
 * static initializer decides once at class load.
 */
package unnamed;

import com.dradetor.yak.NetworkBridge;
import com.dradetor.yak.managers.ProfileManager;
import com.dradetor.yak.ui.fragment.CommentFragment;

import javax.inject.Provider;

public final class CommentFragmentInjector

    implements MembersInjector<CommentFragment>
{

    /**
     * Forwards the seven providers, in the same order, to the public constructor.
     */
    public static MembersInjector<CommentFragment> create(Provider<PrefsStore> yakkerPrefsProvider, Provider<NetworkBridge> networkBridgeProvider, Provider<ProfileManager> profileManagerProvider, Provider<Analytics> analyticsProvider, Provider<EndpointConfig2> mendelProvider, Provider<LoaderFactory> loaderFactoryProvider, Provider<DeviceRegistrar> yakkerProvider)
    {
        return new CommentFragmentInjector(yakkerPrefsProvider, networkBridgeProvider, profileManagerProvider, analyticsProvider, mendelProvider, loaderFactoryProvider, yakkerProvider);
    }

    @Override
    public void injectMembers(CommentFragment commentfragment)
    {
        // The null check comes before any provider is touched, so a null target triggers no get()
        // call.
        if (commentfragment == null)
        {
            throw new NullPointerException(decodeString(encodedBytes[40], (byte)encodedBytes[40], (byte)encodedBytes[40]).intern());
        } else
        {
            // Each field takes whatever its provider's get() returns at this moment; if a get()
            // throws, the fields after it in this sequence stay unassigned.
            commentfragment.mYakkerPrefs = yakkerPrefs.get();
            commentfragment.networkBridge = networkBridge.get();
            commentfragment.mProfileManager = profileManager.get();
            commentfragment.mAnalytics = analytics.get();
            commentfragment.mMendel = mendel.get();
            commentfragment.mLoaderFactory = loaderFactory.get();
            commentfragment.mYakker = yakker.get();
            return;
        }
    }

    public CommentFragmentInjector(Provider<PrefsStore> yakkerPrefsProvider, Provider<NetworkBridge> networkBridgeProvider, Provider<ProfileManager> profileManagerProvider, Provider<Analytics> analyticsProvider, Provider<EndpointConfig2> mendelProvider, Provider<LoaderFactory> loaderFactoryProvider, Provider<DeviceRegistrar> yakkerProvider)
    {
        // These checks fire only when $assertionsOff is false; with assertions disabled a null
        // provider is stored as is and only fails when injectMembers calls get() on it.
        if (!$assertionsOff && yakkerPrefsProvider == null)
        {
            throw new AssertionError();
        }
        yakkerPrefs = yakkerPrefsProvider;
        if (!$assertionsOff && networkBridgeProvider == null)
        {
            throw new AssertionError();
        }
        networkBridge = networkBridgeProvider;
        if (!$assertionsOff && profileManagerProvider == null)
        {
            throw new AssertionError();
        }
        profileManager = profileManagerProvider;
        if (!$assertionsOff && analyticsProvider == null)
        {
            throw new AssertionError();
        }
        analytics = analyticsProvider;
        if (!$assertionsOff && mendelProvider == null)
        {
            throw new AssertionError();
        }
        mendel = mendelProvider;
        if (!$assertionsOff && loaderFactoryProvider == null)
        {
            throw new AssertionError();
        }
        loaderFactory = loaderFactoryProvider;
        if (!$assertionsOff && yakkerProvider == null)
        {
            throw new AssertionError();
        } else
        {
            yakker = yakkerProvider;
            return;
        }
    }

    /**
     * The output length, the starting table index and the first byte value are each a linear
     * function of one key; the loop then writes one byte per position, and the bytes become a
     * String through the String(byte[], int hibyte) constructor with a high byte of 0.
     */
    private static String decodeString(int indexKey, short valueKey, int lengthKey)
    {
        int length = lengthKey * 3 + 43;
        int index = 3 - indexKey * 4;
        int pos = 0;
        byte[] data = encodedBytes;
        int value = valueKey * 2 + 67;
        byte[] result = new byte[length];
        int last = length - 1;
        int previous = 0;
        int delta = 0;
        boolean accumulate;
        // The table is assigned during class initialization, so on normal calls this takes the
        // else branch and the first byte is written straight from value.
        if (data == null)
        {
            previous = index;
            delta = value;
            accumulate = true;
        } else
        {
            accumulate = false;
        }
        while (true)
        {
            // every byte after the first is the previous byte plus the next table entry, minus one
            if (accumulate)
            {
                value = previous + delta - 1;
            }
            result[pos] = (byte) value;
            index++;
            // The check comes after writing and before advancing, so no table entry is read once
            // the final position is filled.
            if (pos == last)
            {
                return new String(result, 0);
            }
            previous = value;
            pos++;
            delta = data[index];
            accumulate = true;
        }
    }

    private static final byte encodedBytes[] = {
        63, -34, 53, 93, 31, 14, 1, 2, 6, -83, 
        74, 6, -3, -4, -1, 18, -83, 78, -7, 9, 
        -10, 4, 14, 2, -82, 74, 6, 7, -4, -78, 
        66, -64, 79, 8, -8, 1, -75, 83, -12, 2, 
        0, 14, -12, 10, -10, 3
    };
    private static int keyOffset = 96;
    /**
     * Set only in the static initializer below, which is why it cannot be final.
     */
    private static boolean $assertionsOff;
    private final Provider<Analytics> analytics;
    private final Provider<LoaderFactory> loaderFactory;
    private final Provider<EndpointConfig2> mendel;
    private final Provider<NetworkBridge> networkBridge;
    private final Provider<ProfileManager> profileManager;
    private final Provider<PrefsStore> yakkerPrefs;
    private final Provider<DeviceRegistrar> yakker;

    static 
    {
        // desiredAssertionStatus reports whether assertions are enabled for this class; the result
        // is stored inverted.
        $assertionsOff = !CommentFragmentInjector.class.desiredAssertionStatus();
    }
}
