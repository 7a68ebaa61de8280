/*
 * Fills a MoreFragment's dependency fields from six providers supplied when the injector is built.
 * The static create method and the constructor store the providers, and each injectMembers call
 * then pulls fresh values from them into the fragment. The message for a null fragment comes from
 * the private decode helper, which rebuilds a string from the static byte table.
 */
package unnamed;

import com.dradetor.yak.NetworkBridge;
import com.dradetor.yak.managers.ProfileManager;
import com.dradetor.yak.ui.fragment.BaseFragment;
import com.dradetor.yak.ui.fragment.MoreFragment;

import javax.inject.Provider;

public final class MoreFragmentMembersInjector implements MembersInjector<MoreFragment> {
  private final Provider<PrefsStore> yakkerPrefsProvider;
  private final Provider<NetworkBridge> networkBridgeProvider;
  private final Provider<DeviceRegistrar> yakkerProvider;
  private final Provider<ProfileManager> profileManagerProvider;
  private final Provider<Analytics> analyticsProvider;
  private final Provider<EndpointConfig2> mendelProvider;
  /**
   * True when the JVM runs with assertions disabled, so the constructor's null checks only throw
   * when assertions are enabled.
   */
  private static boolean assertionsDisabled = !MoreFragmentMembersInjector.class.desiredAssertionStatus();
  private static final byte[] cipherBytes = new byte[]{38, 80, -118, -36, 31, 14, 1, 2, 6, -83, 74, 6, -3, -4, -1, 18, -83, 78, -7, 9, -10, 4, 14, 2,
      -82, 74, 6, 7, -4, -78, 66, -64, 79, 8, -8, 1, -75, 83, -12, 2, 0, 14, -12, 10, -10, 3};

  /**
   * With assertions off, a null provider is stored silently and only fails later, when
   * injectMembers calls get on it.
   */
  public MoreFragmentMembersInjector(Provider<PrefsStore> yakkerPrefsProvider, Provider<NetworkBridge> networkBridgeProvider, Provider<DeviceRegistrar> yakkerProvider, Provider<ProfileManager> profileManagerProvider, Provider<Analytics> analyticsProvider, Provider<EndpointConfig2> mendelProvider) {
    if ((!assertionsDisabled) && (yakkerPrefsProvider == null))
      throw new AssertionError();
    this.yakkerPrefsProvider = yakkerPrefsProvider;
    if ((!assertionsDisabled) && (networkBridgeProvider == null))
      throw new AssertionError();
    this.networkBridgeProvider = networkBridgeProvider;
    if ((!assertionsDisabled) && (yakkerProvider == null))
      throw new AssertionError();
    this.yakkerProvider = yakkerProvider;
    if ((!assertionsDisabled) && (profileManagerProvider == null))
      throw new AssertionError();
    this.profileManagerProvider = profileManagerProvider;
    if ((!assertionsDisabled) && (analyticsProvider == null))
      throw new AssertionError();
    this.analyticsProvider = analyticsProvider;
    if ((!assertionsDisabled) && (mendelProvider == null))
      throw new AssertionError();
    this.mendelProvider = mendelProvider;
  }

  /**
   * Static factory that simply forwards all six providers to the constructor.
   */
  public static MembersInjector<MoreFragment> create(Provider<PrefsStore> yakkerPrefsProvider, Provider<NetworkBridge> networkBridgeProvider, Provider<DeviceRegistrar> yakkerProvider, Provider<ProfileManager> profileManagerProvider, Provider<Analytics> analyticsProvider, Provider<EndpointConfig2> mendelProvider) {
    return new MoreFragmentMembersInjector(yakkerPrefsProvider, networkBridgeProvider, yakkerProvider, profileManagerProvider, analyticsProvider, mendelProvider);
  }

  @Override
  public void injectMembers(MoreFragment fragment) {
    // A null fragment is rejected before any field is touched, so a fragment is never left partly
    // injected.
    if (fragment == null)
      throw new NullPointerException(decode(cipherBytes[40], cipherBytes[40], cipherBytes[40]).intern());
    // The base class keeps its own copy of the prefs field
    ((BaseFragment) fragment).mYakkerPrefs = this.yakkerPrefsProvider.get();
    fragment.networkBridge = this.networkBridgeProvider.get();
    fragment.mYakker = this.yakkerProvider.get();
    fragment.mProfileManager = this.profileManagerProvider.get();
    // The prefs provider is asked a second time, and whether both fields receive the same instance
    // depends on how that provider is scoped.
    fragment.mYakkerPrefs = this.yakkerPrefsProvider.get();
    fragment.mAnalytics = this.analyticsProvider.get();
    fragment.mMendel = this.mendelProvider.get();
  }

  // Decodes an obfuscated string stored in cipherBytes.
  private static String decode(byte lengthSeed, int offsetSeed, short valueSeed)
  {
    // Each output byte starts from this seed, and every later byte is the previous value plus the
    // next table byte minus one.
    int value = valueSeed * 2 + 67;
    // A length seed small enough to make this negative would make the array allocation throw
    // NegativeArraySizeException.
    int length = lengthSeed * 2 + 43;
    byte[] data = cipherBytes;
    int outIndex = 0;
    int index = 4 - offsetSeed * 4;
    byte[] out = new byte[length];
    int last = length - 1;
    if (data == null)
    {
      value = last + value - 1;
      index++;
    }
    while (true)
    {
      out[outIndex] = (byte) value;
      // The check runs after the byte is written, so exactly length bytes are produced.
      if (outIndex == last)
        return new String(out, 0);
      outIndex++;
      value = value + data[index] - 1;
      index++;
    }
  }
}
