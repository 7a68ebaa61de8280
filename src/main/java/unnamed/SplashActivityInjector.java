/*
 * Fills the dependency fields of a SplashActivity from eleven providers supplied once, through the
 * constructor or the static create factory. injectMembers rejects a null activity, then calls
 * get() on every provider and writes each result into its matching field. The private decode
 * helper is reached only on that null path, where it builds the exception message from the ENCODED
 * table.
 */
package unnamed;

import com.dradetor.yak.TeldaNex;
import com.dradetor.yak.managers.HerdManager;
import com.dradetor.yak.managers.ProfileManager;
import com.dradetor.yak.ui.activity.SplashActivity;

import javax.inject.Provider;

public final class SplashActivityInjector implements MembersInjector<SplashActivity> {
  private static final byte[] ENCODED = new byte[] {83, 37, -21, -104, -31, -14, -1, -2, -6, 83, -74, -6, 3, 4, 1, -18, 83, -78, 7, -9, 10, -4, -14, -2, 82, -74, -6, -7, 4, 78, -66, 64, -79, -8, 8, -1, 75, -83, 12, -2, 0, -14, 12, -10, 10, -3};
  private static int stringSeed = 87;

  /**
   * Providers are kept as given and nothing is cached here, so each injectMembers call asks every
   * provider again.
   */
  private final Provider<PrefsStore> prefsProvider;
  private final Provider<TeldaNex> teldaNexProvider;
  private final Provider<DeviceRegistrar> yakkerProvider;
  private final Provider<YakkerLocationTracker> locationBridgeProvider;
  private final Provider<SessionStore> configurationManagerProvider;
  private final Provider<RemoteConfig2> mendelManagerProvider;
  private final Provider<Analytics> analyticsProvider;
  private final Provider<PermissionChecker> permissionsProvider;
  private final Provider<ProfileManager> profileManagerProvider;
  private final Provider<EndpointConfig2> mendelProvider;
  private final Provider<HerdManager> herdManagerProvider;

  /**
   * The asserts only run when assertions are enabled; otherwise a null provider is stored and
   * fails later as a NullPointerException on get() during injection.
   */
  public SplashActivityInjector(Provider<PrefsStore> prefsProvider, Provider<TeldaNex> teldaNexProvider, Provider<DeviceRegistrar> yakkerProvider, Provider<YakkerLocationTracker> locationBridgeProvider, Provider<SessionStore> configurationManagerProvider, Provider<RemoteConfig2> mendelManagerProvider, Provider<Analytics> analyticsProvider, Provider<PermissionChecker> permissionsProvider, Provider<ProfileManager> profileManagerProvider, Provider<EndpointConfig2> mendelProvider, Provider<HerdManager> herdManagerProvider) {
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
    assert teldaNexProvider != null;
    this.teldaNexProvider = teldaNexProvider;
    assert yakkerProvider != null;
    this.yakkerProvider = yakkerProvider;
    assert locationBridgeProvider != null;
    this.locationBridgeProvider = locationBridgeProvider;
    assert configurationManagerProvider != null;
    this.configurationManagerProvider = configurationManagerProvider;
    assert mendelManagerProvider != null;
    this.mendelManagerProvider = mendelManagerProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert permissionsProvider != null;
    this.permissionsProvider = permissionsProvider;
    assert profileManagerProvider != null;
    this.profileManagerProvider = profileManagerProvider;
    assert mendelProvider != null;
    this.mendelProvider = mendelProvider;
    assert herdManagerProvider != null;
    this.herdManagerProvider = herdManagerProvider;
  }

  /**
   * Static factory with the same argument order as the constructor.
   */
  public static MembersInjector<SplashActivity> create(Provider<PrefsStore> prefsProvider, Provider<TeldaNex> teldaNexProvider, Provider<DeviceRegistrar> yakkerProvider, Provider<YakkerLocationTracker> locationBridgeProvider, Provider<SessionStore> configurationManagerProvider, Provider<RemoteConfig2> mendelManagerProvider, Provider<Analytics> analyticsProvider, Provider<PermissionChecker> permissionsProvider, Provider<ProfileManager> profileManagerProvider, Provider<EndpointConfig2> mendelProvider, Provider<HerdManager> herdManagerProvider) {
    return new SplashActivityInjector(prefsProvider, teldaNexProvider, yakkerProvider, locationBridgeProvider, configurationManagerProvider, mendelManagerProvider, analyticsProvider, permissionsProvider, profileManagerProvider, mendelProvider, herdManagerProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // A null activity is rejected before any provider is queried, so no provider is called for it.
    if (instance == null) {
      byte key = ENCODED[40];
      throw new NullPointerException(decode(key, key, key).intern());
    }
    // Direct field writes from another package mean these SplashActivity fields must be public;
    // renaming any of them breaks this class.
    instance.mYakkerPrefs = prefsProvider.get();
    instance.mTeldaNexApp = teldaNexProvider.get();
    instance.mYakker = yakkerProvider.get();
    instance.mLocationBridge = locationBridgeProvider.get();
    instance.mConfigurationManager = configurationManagerProvider.get();
    instance.mMendelManager = mendelManagerProvider.get();
    instance.mAnalytics = analyticsProvider.get();
    instance.mPermissions = permissionsProvider.get();
    instance.mProfileManager = profileManagerProvider.get();
    instance.mMendel = mendelProvider.get();
    instance.mHerdManager = herdManagerProvider.get();
  }

  // Decodes an obfuscated string stored in ENCODED.
  private static String decode(short start, short seed, byte lengthKey) {
    // Each unit of start moves the read position back four entries, so start 0 begins reading at
    // ENCODED[4].
    int index = 4 - start * 4;
    byte[] data = ENCODED;
    int pos = -1;
    // The first output byte comes from seed alone, for example seed 1 gives 3 + 67 = 70.
    int value = seed * 3 + 67;
    // Output length shrinks by four per unit of lengthKey, so lengthKey 0 gives 43 bytes, and a
    // result below 1 makes the array creation or the first write throw.
    int length = 43 - lengthKey * 4;
    byte[] out = new byte[length];
    int last = length - 1;
    if (data == null) {
      value = value - index - 1;
      index++;
    }
    while (true) {
      pos++;
      // Only the low eight bits of the running value are kept, so wrap-around below zero is
      // harmless.
      out[pos] = (byte) value;
      if (pos == last) {
        // The high-byte constructor maps each byte b to the char (b & 0xff), giving one Latin-1
        // char per byte.
        return new String(out, 0);
      }
      // Each next byte is the previous value minus the current table entry minus one, reading the
      // table forward one entry per byte.
      value = value - data[index] - 1;
      index++;
    }
  }
}
