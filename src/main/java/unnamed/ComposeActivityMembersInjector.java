/*
 * Injects a ComposeActivity's dependency fields from eleven providers. The static create method
 * and the constructor store each provider in a field, after asserting it is not null. Each
 * injectMembers call then runs get() on the providers and assigns the results to the activity's
 * fields. It throws a NullPointerException, with a message built by decodeString, when the
 * activity is null. The yakkerPrefs and permissions providers are each queried twice per call.
 */
package unnamed;

import android.support.v4.content.LocalBroadcastManager;

import com.dradetor.yak.NetworkBridge;
import com.dradetor.yak.layer.LayerManager;
import com.dradetor.yak.managers.ProfileManager;
import com.dradetor.yak.ui.activity.BaseActivity;
import com.dradetor.yak.ui.activity.ComposeActivity;

import javax.inject.Provider;

public final class ComposeActivityMembersInjector implements MembersInjector<ComposeActivity> {
  /**
   * Source for decodeString. With the only call's arguments (0, 0, 0), reading starts at index 4
   * and takes 42 entries. That ends at index 45, the last of the 46 entries, so changing the
   * length or the seeds risks an ArrayIndexOutOfBoundsException.
   */
  private static final byte[] STRING_DATA = {76, -18, -66, 107, -31, -14, -1, -2, -6, 83, -74, -6, 3, 4, 1, -18,
      83, -78, 7, -9, 10, -4, -14, -2, 82, -74, -6, -7, 4, 78, -66, 64, -79, -8, 8, -1, 75, -83, 12, -2, 0, -14, 12,
      -10, 10, -3};

  /**
   * The providers are kept for the injector's lifetime and queried afresh on every injectMembers
   * call, so one instance can inject many activities.
   */
  private final Provider<DeviceRegistrar> yakker;

  private final Provider<PrefsStore> yakkerPrefs;

  private final Provider<PermissionChecker> permissions;

  private final Provider<LocalBroadcastManager> localBroadcastManager;

  private final Provider<NetworkBridge> networkBridge;

  private final Provider<LayerManager> layerManager;

  private final Provider<RemoteConfig2> mendelManager;

  private final Provider<EndpointConfig2> mendel;

  private final Provider<ProfileManager> profileManager;

  private final Provider<LoaderFactory> loaderFactory;

  private final Provider<Analytics> analytics;

  public ComposeActivityMembersInjector(
      Provider<DeviceRegistrar> yakkerProvider,
      Provider<PrefsStore> yakkerPrefsProvider,
      Provider<PermissionChecker> permissionsProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider,
      Provider<NetworkBridge> networkBridgeProvider,
      Provider<LayerManager> layerManagerProvider,
      Provider<RemoteConfig2> mendelManagerProvider,
      Provider<EndpointConfig2> mendelProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<LoaderFactory> loaderFactoryProvider,
      Provider<Analytics> analyticsProvider) {
    // These asserts only run when assertions are enabled. Otherwise a null provider is stored and
    // fails later, with a NullPointerException at its get() call.
    assert yakkerProvider != null;
    this.yakker = yakkerProvider;
    assert yakkerPrefsProvider != null;
    this.yakkerPrefs = yakkerPrefsProvider;
    assert permissionsProvider != null;
    this.permissions = permissionsProvider;
    assert localBroadcastManagerProvider != null;
    this.localBroadcastManager = localBroadcastManagerProvider;
    assert networkBridgeProvider != null;
    this.networkBridge = networkBridgeProvider;
    assert layerManagerProvider != null;
    this.layerManager = layerManagerProvider;
    assert mendelManagerProvider != null;
    this.mendelManager = mendelManagerProvider;
    assert mendelProvider != null;
    this.mendel = mendelProvider;
    assert profileManagerProvider != null;
    this.profileManager = profileManagerProvider;
    assert loaderFactoryProvider != null;
    this.loaderFactory = loaderFactoryProvider;
    assert analyticsProvider != null;
    this.analytics = analyticsProvider;
  }

  public static MembersInjector<ComposeActivity> create(
      Provider<DeviceRegistrar> yakkerProvider,
      Provider<PrefsStore> yakkerPrefsProvider,
      Provider<PermissionChecker> permissionsProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider,
      Provider<NetworkBridge> networkBridgeProvider,
      Provider<LayerManager> layerManagerProvider,
      Provider<RemoteConfig2> mendelManagerProvider,
      Provider<EndpointConfig2> mendelProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<LoaderFactory> loaderFactoryProvider,
      Provider<Analytics> analyticsProvider) {
    return new ComposeActivityMembersInjector(
        yakkerProvider,
        yakkerPrefsProvider,
        permissionsProvider,
        localBroadcastManagerProvider,
        networkBridgeProvider,
        layerManagerProvider,
        mendelManagerProvider,
        mendelProvider,
        profileManagerProvider,
        loaderFactoryProvider,
        analyticsProvider);
  }

  @Override
  public void injectMembers(ComposeActivity instance) {
    // Checked before any provider is touched, so a null activity triggers no get() calls.
    if (instance == null) {
      // decodeString(0, 0, 0) yields a 43-character message. intern() returns the pooled copy of
      // that string.
      throw new NullPointerException(decodeString(0, (short) 0, (byte) 0).intern());
    }
    instance.mYakker = yakker.get();
    ((BaseActivity) instance).mYakkerPrefs = yakkerPrefs.get();
    ((BaseActivity) instance).mPermissions = permissions.get();
    instance.mLocalBroadcastManager = localBroadcastManager.get();
    instance.mNetworkBridge = networkBridge.get();
    instance.mLayerManager = layerManager.get();
    instance.mMendelManager = mendelManager.get();
    instance.mMendel = mendel.get();
    instance.mProfileManager = profileManager.get();
    instance.mPermissions = permissions.get();
    instance.mLoaderFactory = loaderFactory.get();
    instance.mYakkerPrefs = yakkerPrefs.get();
    instance.mAnalytics = analytics.get();
  }

  // Rebuilds an encoded string: each byte is the previous one minus the next STRING_DATA entry, minus one.
  private static String decodeString(int lengthSeed, short offsetSeed, byte startSeed) {
    // With all seeds 0, length is 43, reading starts at STRING_DATA[4] and the first byte is 67.
    // Each seed step adds 2 to the length and shifts the start by 4.
    int length = lengthSeed * 2 + 43;
    int position = 4 - offsetSeed * 4;
    int value = 67 - startSeed * 4;
    byte[] chars = new byte[length];
    int last = length - 1;
    int index = 0;
    while (true) {
      // The cast keeps only the low 8 bits, so value may run outside the byte range and wrap.
      chars[index] = (byte) value;
      // Breaking before the increment writes exactly length bytes and advances position length - 1
      // times.
      if (index == last) {
        break;
      }
      index++;
      value = value - STRING_DATA[position] - 1;
      position++;
    }
    // This constructor makes each char from a byte plus a high byte of 0. Bytes map straight to
    // chars, and negative bytes become chars 128 to 255, with no charset decoding.
    return new String(chars, 0);
  }

}
