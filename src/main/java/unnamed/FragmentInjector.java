/*
 * Fills the injectable fields of a BaseYakFragment from ten javax.inject providers handed in at
 * construction. create or the constructor stores the providers, checking each for null only when
 * assertions are enabled for this class. injectMembers casts its argument and calls
 * injectFragment, which asks every provider for a value, one per field. A null fragment raises
 * NullPointerException, and decode builds its message from the static byte table. The static
 * initializer fills that table and the assertion flag before any constructor or decode call can
 * read them.
 */
package unnamed;

import android.support.v4.content.LocalBroadcastManager;

import com.dradetor.yak.NetworkBridge;
import com.dradetor.yak.managers.HerdManager;
import com.dradetor.yak.managers.ProfileManager;
import com.dradetor.yak.ui.fragment.BaseFragment;
import com.dradetor.yak.ui.fragment.BaseYakFragment;

import javax.inject.Provider;

public final class FragmentInjector implements MembersInjector {
  /**
   * Byte table read by decode; each later output byte is derived from one entry of it.
   */
  private static final byte[] $encodedBytes;
  private static int $decodeKeyA;
  private static int $decodeKeyB;
  private static int $decodeKeyC;
  private static boolean $assertionsOff;
  /**
   * The providers are queried on every injectFragment call, not at construction, so whether
   * fragments share an object depends on each provider's own scoping.
   */
  private final Provider<PrefsStore> yakkerPrefsProvider;
  private final Provider<NetworkBridge> networkBridgeProvider;
  private final Provider<EndpointConfig2> mendelProvider;
  private final Provider<ProfileManager> profileManagerProvider;
  private final Provider<PermissionChecker> permissionsProvider;
  private final Provider<LoaderFactory> loaderFactoryProvider;
  private final Provider<Analytics> analyticsProvider;
  private final Provider<DeviceRegistrar> yakkerProvider;
  private final Provider<HerdManager> herdManagerProvider;
  private final Provider<LocalBroadcastManager> localBroadcastManagerProvider;

  static {
    $decodeKeyA=0;
    $decodeKeyB=1;
    $encodedBytes = new byte[]{57, 53, 106, -83, -31, -14, -1, -2, -6, 83, -74, -6, 3, 4, 1, -18, 83, -78, 7, -9, 10, -4,
        -14, -2, 82, -74, -6, -7, 4, 78, -66, 64, -79, -8, 8, -1, 75, -83, 12, -2, 0, -14, 12, -10, 10, -3};
    $decodeKeyC=177;
    // desiredAssertionStatus reports whether assertions are on for this class; the cached negation
    // gates every null check in the constructor, so with assertions off a null provider is stored
    // and only fails later when injectFragment calls get() on it.
    boolean disabled = !FragmentInjector.class.desiredAssertionStatus();
    if (disabled) {
      $decodeKeyA=($decodeKeyB+5)%128;
    }
    $assertionsOff = disabled;
  }

  @Override
  public void injectMembers(Object paramObject) {
    BaseYakFragment localBaseYakFragment;
    try
    {
      // An argument that is not a BaseYakFragment fails here with ClassCastException; the nested
      // catches rethrow whatever they catch unchanged, so callers see the original exception.
      localBaseYakFragment = (BaseYakFragment)paramObject;
      try
      {
        injectFragment(localBaseYakFragment);
        return;
      }
      catch (Exception localException)
      {
        throw localException;
      }
    }
    catch (Exception localException)
    {
      throw localException;
    }
  }

  public FragmentInjector(Provider<PrefsStore> yakkerPrefsProvider, Provider<NetworkBridge> networkBridgeProvider, Provider<EndpointConfig2> mendelProvider, Provider<ProfileManager> profileManagerProvider, Provider<PermissionChecker> permissionsProvider, Provider<LoaderFactory> loaderFactoryProvider, Provider<Analytics> analyticsProvider, Provider<DeviceRegistrar> yakkerProvider, Provider<HerdManager> herdManagerProvider, Provider<LocalBroadcastManager> localBroadcastManagerProvider)
  {
    // $serviceCheckSkipped returns the same flag as $assertionsOff, so this check behaves like the
    // nine that follow.
    if (!$serviceCheckSkipped() && yakkerPrefsProvider == null) {
      throw new AssertionError();
    }
    this.yakkerPrefsProvider = yakkerPrefsProvider;
    if (!$assertionsOff && networkBridgeProvider == null) {
      throw new AssertionError();
    }
    this.networkBridgeProvider = networkBridgeProvider;
    if (!$assertionsOff && mendelProvider == null) {
      throw new AssertionError();
    }
    this.mendelProvider = mendelProvider;
    if (!$assertionsOff) {
      // The key updates in these blocks run only when assertions are enabled and write only static
      // fields, never the providers being stored.
      $decodeKeyB=($decodeKeyA+107)%128;
      if (profileManagerProvider == null) {
        throw new AssertionError();
      }
    }
    this.profileManagerProvider = profileManagerProvider;
    if (!$assertionsOff && permissionsProvider == null) {
      throw new AssertionError();
    }
    this.permissionsProvider = permissionsProvider;
    if (!$assertionsOff) {
      $decodeKeyB=($decodeKeyA+105)%128;
      if (loaderFactoryProvider == null) {
        throw new AssertionError();
      }
    }
    this.loaderFactoryProvider = loaderFactoryProvider;
    if (!$assertionsOff) {
      $decodeKeyB=($decodeKeyA+83)%128;
      if (analyticsProvider == null) {
        throw new AssertionError();
      }
    }
    this.analyticsProvider = analyticsProvider;
    if (!$assertionsOff) {
      $decodeKeyA=($decodeKeyB+47)%128;
      if (yakkerProvider == null) {
        throw new AssertionError();
      }
    }
    this.yakkerProvider = yakkerProvider;
    if (!$assertionsOff) {
      $decodeKeyA=($decodeKeyB+25)%128;
      if (herdManagerProvider == null) {
        throw new AssertionError();
      }
    }
    this.herdManagerProvider = herdManagerProvider;
    if (!$assertionsOff) {
      $decodeKeyB=($decodeKeyA+25)%128;
      if (localBroadcastManagerProvider == null) {
        throw new AssertionError();
      }
    }
    this.localBroadcastManagerProvider = localBroadcastManagerProvider;
  }

  private static boolean $serviceCheckSkipped() {
    return $assertionsOff;
  }

  /**
   * Forwards to the constructor, returning the injector typed for BaseYakFragment.
   */
  public static MembersInjector<BaseYakFragment> create(Provider<PrefsStore> yakkerPrefsProvider, Provider<NetworkBridge> networkBridgeProvider, Provider<EndpointConfig2> mendelProvider, Provider<ProfileManager> profileManagerProvider, Provider<PermissionChecker> permissionsProvider, Provider<LoaderFactory> loaderFactoryProvider, Provider<Analytics> analyticsProvider, Provider<DeviceRegistrar> yakkerProvider, Provider<HerdManager> herdManagerProvider, Provider<LocalBroadcastManager> localBroadcastManagerProvider)
  {
    return new FragmentInjector(yakkerPrefsProvider, networkBridgeProvider, mendelProvider, profileManagerProvider, permissionsProvider, loaderFactoryProvider, analyticsProvider, yakkerProvider, herdManagerProvider, localBroadcastManagerProvider);
  }

  public void injectFragment(BaseYakFragment instance)
  {
    if (instance == null) {
      byte lengthArg;
      // lengthArg is assigned inside the argument list, so decode receives the same table byte as
      // both lengthKey and seed.
      throw new NullPointerException(decode((byte) $encodedBytes[6], lengthArg = (byte) $encodedBytes[40], (byte) lengthArg).intern());
    }
    ((BaseFragment)instance).mYakkerPrefs = this.yakkerPrefsProvider.get();
    instance.networkBridge = this.networkBridgeProvider.get();
    instance.mMendel = this.mendelProvider.get();
    instance.mProfileManager = this.profileManagerProvider.get();
    instance.mPermissions = this.permissionsProvider.get();
    instance.mLoaderFactory = this.loaderFactoryProvider.get();
    // This calls get() a second time rather than reusing the value assigned through the
    // BaseFragment cast, so both assignments share one object only if the provider returns the
    // same one.
    instance.mYakkerPrefs = this.yakkerPrefsProvider.get();
    instance.mAnalytics = this.analyticsProvider.get();
    instance.mYakker = this.yakkerProvider.get();
    instance.mHerdManager = this.herdManagerProvider.get();
    instance.mLocalBroadcastManager = this.localBroadcastManagerProvider.get();
  }

  // Decodes an obfuscated string from the shared byte table.
  private static String decode(short offset, short lengthKey, short seed)
  {
    byte[] table = $encodedBytes;
    int outIndex = 0;
    // The first output byte is seed*4+67 and each later byte is the previous one minus the next
    // table entry minus one; for example seed 0 gives 67, and a table entry of 3 then gives 63.
    // The output length is 43 - 3*lengthKey, so lengthKey 2 yields 37 bytes, while lengthKey 15 or
    // more gives a negative size and NegativeArraySizeException when the array is allocated.
    int value = seed * 4 + 67;
    int tableIndex = offset + 4;
    int length = 43 - lengthKey * 3;
    byte[] out = new byte[length];
    if (table == null)
    {
      $decodeKeyB=($decodeKeyA+111)%128;
      value = tableIndex + -value - 1;
    }
    while (true)
    {
      // tableIndex is advanced before it is read, so steps come from offset+5 onward. The loop
      // stops right after the last byte is written, so it reads length-1 table entries and throws
      // ArrayIndexOutOfBoundsException if offset+length+3 passes the table's end.
      tableIndex++;
      out[outIndex++] = (byte) value;
      if (outIndex == length) {
        break;
      }
      int step = table[tableIndex];
      $decodeKeyA=($decodeKeyB+117)%128;
      value = value + -step - 1;
      $decodeKeyB=($decodeKeyA+91)%128;
    }
    // The two-argument String constructor forms each char from the byte's unsigned value with high
    // byte 0, so negative bytes become chars 128 to 255.
    return new String(out, 0);
  }
}
