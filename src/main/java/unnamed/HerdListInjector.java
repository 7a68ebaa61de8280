/*
 * Fills the dependency fields of a HerdListFragment from eight providers that are handed to the
 * constructor or to the static create factory and kept in final fields. When assertions are
 * enabled, the constructor rejects any null provider. injectMembers then calls get() on each
 * provider once per injection and writes each result straight into the matching fragment field. A
 * null fragment is rejected with a NullPointerException whose message is rebuilt from a byte table
 * by decode.
 */
package unnamed;

import android.support.v4.content.LocalBroadcastManager;

import com.dradetor.yak.NetworkBridge;
import com.dradetor.yak.managers.HerdManager;
import com.dradetor.yak.managers.ProfileManager;
import com.dradetor.yak.ui.fragment.HerdListFragment;

import javax.inject.Provider;

public final class HerdListInjector implements MembersInjector<HerdListFragment> {
  private final Provider<PrefsStore> yakkerPrefsProvider;
  private final Provider<NetworkBridge> networkBridgeProvider;
  private final Provider<HerdManager> herdManagerProvider;
  private final Provider<ProfileManager> profileManagerProvider;
  private final Provider<Analytics> analyticsProvider;
  private final Provider<LoaderFactory> loaderFactoryProvider;
  private final Provider<LocalBroadcastManager> localBroadcastManagerProvider;
  private final Provider<EndpointConfig2> mendelProvider;

  // Counters stepped by the obfuscated branches; they do not affect any result.
  private static int switchState = 0;
  private static int switchSeed = 1;

  private static final byte[] encodedBytes = {57, 53, 106, -83, 31, 14, 1, 2, 6, -83, 74, 6, -3, -4, -1, 18, -83, 78, -7, 9, -10, 4, 14, 2, -82, 74, 6, 7, -4, -78, 66, -64, 79, 8, -8, 1, -75, 83, -12, 2, 0, 14, -12, 10, -10, 3};
  private static int tableKey = 11;

  /**
   * True when assertions are off for this class; every null check in the constructor is skipped
   * then, so a null provider is stored and only fails later, when injectMembers calls get() on it.
   */
  private static final boolean assertionsDisabled;

  static {
    boolean disabled = !HerdListInjector.class.desiredAssertionStatus();
    if (disabled) {
      int state = switchSeed + 89;
      switchState = state % 128;
    }
    assertionsDisabled = disabled;
  }

  public HerdListInjector(Provider<PrefsStore> yakkerPrefsProvider, Provider<NetworkBridge> networkBridgeProvider, Provider<HerdManager> herdManagerProvider, Provider<ProfileManager> profileManagerProvider, Provider<Analytics> analyticsProvider, Provider<LoaderFactory> loaderFactoryProvider, Provider<LocalBroadcastManager> localBroadcastManagerProvider, Provider<EndpointConfig2> mendelProvider) {
    // Each check runs only with assertions enabled and throws a bare AssertionError with no
    // message, so a failing argument is identified only by where the error is thrown.
    if (!assertionsDisabled && yakkerPrefsProvider == null) {
      throw new AssertionError();
    }
    this.yakkerPrefsProvider = yakkerPrefsProvider;

    if (!assertionsDisabled) {
      int i = switchSeed + 97;
      switchState = i % 128;
      if (networkBridgeProvider == null) {
        throw new AssertionError();
      }
    }
    this.networkBridgeProvider = networkBridgeProvider;

    if (!assertionsDisabled && herdManagerProvider == null) {
      throw new AssertionError();
    }
    this.herdManagerProvider = herdManagerProvider;

    if (!assertionsDisabled && profileManagerProvider == null) {
      throw new AssertionError();
    }
    this.profileManagerProvider = profileManagerProvider;

    if (!assertionsDisabled && analyticsProvider == null) {
      throw new AssertionError();
    }
    this.analyticsProvider = analyticsProvider;

    if (!assertionsDisabled) {
      int i = switchState + 5;
      switchSeed = i % 128;
      if (loaderFactoryProvider == null) {
        throw new AssertionError();
      }
    }
    this.loaderFactoryProvider = loaderFactoryProvider;

    if (!assertionsDisabled) {
      int i = switchState + 79;
      switchSeed = i % 128;
      if (localBroadcastManagerProvider == null) {
        throw new AssertionError();
      }
    }
    this.localBroadcastManagerProvider = localBroadcastManagerProvider;

    if (!assertionsDisabled) {
      int i = switchState + 33;
      switchSeed = i % 128;
      if (mendelProvider == null) {
        throw new AssertionError();
      }
    }
    this.mendelProvider = mendelProvider;
  }

  /**
   * Only forwards its arguments to the constructor in the same order, so the same null rules
   * apply.
   */
  public static MembersInjector<HerdListFragment> create(Provider<PrefsStore> yakkerPrefsProvider, Provider<NetworkBridge> networkBridgeProvider, Provider<HerdManager> herdManagerProvider, Provider<ProfileManager> profileManagerProvider, Provider<Analytics> analyticsProvider, Provider<LoaderFactory> loaderFactoryProvider, Provider<LocalBroadcastManager> localBroadcastManagerProvider, Provider<EndpointConfig2> mendelProvider)	{
    return new HerdListInjector(yakkerPrefsProvider, networkBridgeProvider, herdManagerProvider, profileManagerProvider, analyticsProvider, loaderFactoryProvider, localBroadcastManagerProvider, mendelProvider);
  }

  @Override
  public void injectMembers(HerdListFragment fragment)
  {
    // The fragment is checked before any provider is touched, so a null fragment leaves every
    // provider uncalled.
    if (fragment == null)
    {
      byte key = encodedBytes[40];
      // The three decode arguments all come from one table entry, and the result is interned, so
      // repeated failures share one String instance.
      throw new NullPointerException(decode(key, key, key).intern());
    }
    else
    {
      // Fields are assigned in declaration order, and a provider that throws leaves the earlier
      // fields set and the later ones untouched. The fields are written directly, so they must
      // stay reachable from this package.
      fragment.mYakkerPrefs = this.yakkerPrefsProvider.get();
      fragment.networkBridge = this.networkBridgeProvider.get();
      fragment.mHerdManager = this.herdManagerProvider.get();
      fragment.mProfileManager = this.profileManagerProvider.get();
      fragment.mAnalytics = this.analyticsProvider.get();
      fragment.mLoaderFactory = this.loaderFactoryProvider.get();
      fragment.mLocalBroadcastManager = this.localBroadcastManagerProvider.get();
      fragment.mMendel = this.mendelProvider.get();
    }
  }

  // Rebuilds a string from the encoded byte table.
  private static String decode(byte indexSeed, short valueSeed, int lengthSeed) {
    byte[] data = encodedBytes;
    // The start index, the output length and the first byte value are each a linear function of
    // one argument, for example a length seed of 1 gives 43 - 3 = 40 output bytes.
    int index = 3 - indexSeed * 2;
    int length = 43 - lengthSeed * 3;
    int out = 0;
    int value = 67 - valueSeed * 3;
    byte[] result = new byte[length];
    if (data == null) {
      value = value + length - 1;
    }

    while (true) {
      // The byte is stored before the length test, so the length must be at least 1 or the first
      // write runs past the array.
      result[out++] = (byte) value;
      if (out == length) {
        // The hibyte constructor of String makes each char the byte taken as unsigned with a zero
        // high byte, so every char falls between 0 and 255.
        return new String(result, 0);
      }
      index++;
      int delta = data[index];
      int state = switchState + 31;
      switchSeed = state % 128;
      // Each later byte is the previous one plus the next table entry minus one, so the table
      // holds differences, not characters.
      value = value + delta - 1;
    }
  }
}
