/*
 * Fills a HomeFragment's injected fields from ten providers that are fixed at construction. The
 * static create method only forwards to the constructor, and injectMembers then calls get on each
 * provider and assigns each result to its field. A null fragment is rejected with a
 * NullPointerException before any field is touched. The prefs provider is queried three times,
 * once for each declared mYakkerPrefs level, so the levels may receive different instances
 * depending on how that provider scopes its results.
 */
package unnamed;

import android.support.v4.content.LocalBroadcastManager;

import com.dradetor.yak.NetworkBridge;
import com.dradetor.yak.managers.HerdManager;
import com.dradetor.yak.managers.ProfileManager;
import com.dradetor.yak.ui.fragment.BaseFragment;
import com.dradetor.yak.ui.fragment.BaseYakFragment;
import com.dradetor.yak.ui.fragment.HomeFragment;

import javax.inject.Provider;

public final class HomeFragmentMembersInjector implements MembersInjector<HomeFragment> {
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

  /**
   * Java assert statements only run when assertions are enabled, so otherwise a null provider is
   * stored here and the failure surfaces as a NullPointerException at its get call in
   * injectMembers.
   */
  public HomeFragmentMembersInjector(
      Provider<PrefsStore> yakkerPrefsProvider,
      Provider<NetworkBridge> networkBridgeProvider,
      Provider<EndpointConfig2> mendelProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<PermissionChecker> permissionsProvider,
      Provider<LoaderFactory> loaderFactoryProvider,
      Provider<Analytics> analyticsProvider,
      Provider<DeviceRegistrar> yakkerProvider,
      Provider<HerdManager> herdManagerProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider) {
    assert yakkerPrefsProvider != null;
    this.yakkerPrefsProvider = yakkerPrefsProvider;
    assert networkBridgeProvider != null;
    this.networkBridgeProvider = networkBridgeProvider;
    assert mendelProvider != null;
    this.mendelProvider = mendelProvider;
    assert profileManagerProvider != null;
    this.profileManagerProvider = profileManagerProvider;
    assert permissionsProvider != null;
    this.permissionsProvider = permissionsProvider;
    assert loaderFactoryProvider != null;
    this.loaderFactoryProvider = loaderFactoryProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert yakkerProvider != null;
    this.yakkerProvider = yakkerProvider;
    assert herdManagerProvider != null;
    this.herdManagerProvider = herdManagerProvider;
    assert localBroadcastManagerProvider != null;
    this.localBroadcastManagerProvider = localBroadcastManagerProvider;
  }

  /**
   * Static factory with the same parameter order as the constructor; callers must pass the
   * providers in exactly this order, because the types alone do not catch a swap between providers
   * of the same type.
   */
  public static MembersInjector<HomeFragment> create(
      Provider<PrefsStore> yakkerPrefsProvider,
      Provider<NetworkBridge> networkBridgeProvider,
      Provider<EndpointConfig2> mendelProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<PermissionChecker> permissionsProvider,
      Provider<LoaderFactory> loaderFactoryProvider,
      Provider<Analytics> analyticsProvider,
      Provider<DeviceRegistrar> yakkerProvider,
      Provider<HerdManager> herdManagerProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider) {
    return new HomeFragmentMembersInjector(
        yakkerPrefsProvider,
        networkBridgeProvider,
        mendelProvider,
        profileManagerProvider,
        permissionsProvider,
        loaderFactoryProvider,
        analyticsProvider,
        yakkerProvider,
        herdManagerProvider,
        localBroadcastManagerProvider);
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    // The check comes first, so a null argument leaves nothing half-injected; the exception
    // message is built by decodeString from the byte table.
    if (instance == null) {
      // The same table entry is passed as all three decodeString arguments, so any change to the
      // table must keep this slot consistent.
      byte offset = encodedBytes[40];
      throw new NullPointerException(decodeString(offset, offset, offset).intern());
    }
    // The fragment hierarchy declares mYakkerPrefs on several levels, each set separately.
    ((BaseFragment) instance).mYakkerPrefs = yakkerPrefsProvider.get();
    instance.networkBridge = networkBridgeProvider.get();
    instance.mMendel = mendelProvider.get();
    instance.mProfileManager = profileManagerProvider.get();
    instance.mPermissions = permissionsProvider.get();
    instance.mLoaderFactory = loaderFactoryProvider.get();
    ((BaseYakFragment) instance).mYakkerPrefs = yakkerPrefsProvider.get();
    instance.mAnalytics = analyticsProvider.get();
    instance.mYakker = yakkerProvider.get();
    instance.mHerdManager = herdManagerProvider.get();
    instance.mLocalBroadcastManager = localBroadcastManagerProvider.get();
    // Without a cast this assigns the mYakkerPrefs visible from HomeFragment itself, the third
    // separate field in the hierarchy.
    instance.mYakkerPrefs = yakkerPrefsProvider.get();
  }

  // Decodes an obfuscated string from encodedBytes.
  private static String decodeString(short length, int index, short start) {
    // The start index into the table, the first output byte and the output length are each derived
    // linearly from the three arguments.
    int position = 4 - index * 3;
    int value = 67 - start * 2;
    int written = -1;
    byte[] source = encodedBytes;
    int size = 43 - length * 2;
    byte[] result = new byte[size];
    int last = size - 1;
    if (source == null) {
      value = position + value - 1;
      position++;
    }
    // Each output byte after the first is the previous byte plus the next table entry minus one,
    // so the table stores running deltas rather than characters.
    while (true) {
      written++;
      result[written] = (byte) value;
      // The loop breaks right after filling the last slot, so it reads exactly size minus one
      // table entries and never reads one beyond them.
      if (written == last) break;
      value = value + source[position] - 1;
      position++;
    }
    // This String constructor uses its second argument as the high byte of every char; with zero,
    // each byte maps to a char from 0 to 255.
    return new String(result, 0);
  }

  private static final byte[] encodedBytes = {
    112, -47, -117, 1, 31, 14, 1, 2, 6, -83,
    74, 6, -3, -4, -1, 18, -83, 78, -7, 9,
    -10, 4, 14, 2, -82, 74, 6, 7, -4, -78,
    66, -64, 79, 8, -8, 1, -75, 83, -12, 2,
    0, 14, -12, 10, -10, 3
  };
}
