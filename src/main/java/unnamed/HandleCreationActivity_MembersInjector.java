/*
 * Injects dependencies into a HandleCreationActivity. The constructor stores nine providers.
 * injectMembers rejects a null instance, passes seven providers to ActivityInjector helpers, and
 * then sets three activity fields from provider results. The PrefsStore provider is used twice:
 * once through ActivityInjector and once for mYakkerPrefs. create only forwards its arguments to
 * the constructor.
 */
package unnamed;

import android.support.v4.content.LocalBroadcastManager;

import com.dradetor.yak.NetworkBridge;
import com.dradetor.yak.layer.LayerManager;
import com.dradetor.yak.managers.ProfileManager;
import com.dradetor.yak.ui.handle.HandleCreationActivity;

import javax.inject.Provider;

public final class HandleCreationActivity_MembersInjector
    implements MembersInjector<HandleCreationActivity> {
  /**
   * Read only by decode, as the per-step differences that build a message string.
   */
  private static final byte[] STRING_DATA = {64, -24, -47, 14, -31, -14, -1, -2, -6, 83, -74, -6, 3, 4, 1,
      -18, 83, -78, 7, -9, 10, -4, -14, -2, 82, -74, -6, -7, 4, 78, -66, 64, -79, -8, 8, -1, 75, -83, 12,
      -2, 0, -14, 12, -10, 10, -3};
  private final Provider<DeviceRegistrar> session;
  private final Provider<PrefsStore> yakkerPrefs;
  private final Provider<PermissionChecker> config;
  private final Provider<LocalBroadcastManager> localBroadcastManager;
  private final Provider<NetworkBridge> networkBridge;
  private final Provider<LayerManager> layerManager;
  private final Provider<RemoteConfig2> resources;
  private final Provider<ProfileManager> profileManager;
  private final Provider<Analytics> analytics;

  public HandleCreationActivity_MembersInjector(
      Provider<DeviceRegistrar> session,
      Provider<PrefsStore> yakkerPrefs,
      Provider<PermissionChecker> config,
      Provider<LocalBroadcastManager> localBroadcastManager,
      Provider<NetworkBridge> networkBridge,
      Provider<LayerManager> layerManager,
      Provider<RemoteConfig2> resources,
      Provider<ProfileManager> profileManager,
      Provider<Analytics> analytics) {
    // These checks run only when assertions are enabled; otherwise a null provider is stored and
    // fails later, at injection time.
    assert session != null;
    assert yakkerPrefs != null;
    assert config != null;
    assert localBroadcastManager != null;
    assert networkBridge != null;
    assert layerManager != null;
    assert resources != null;
    assert profileManager != null;
    assert analytics != null;
    this.session = session;
    this.yakkerPrefs = yakkerPrefs;
    this.config = config;
    this.localBroadcastManager = localBroadcastManager;
    this.networkBridge = networkBridge;
    this.layerManager = layerManager;
    this.resources = resources;
    this.profileManager = profileManager;
    this.analytics = analytics;
  }

  @Override
  public void injectMembers(HandleCreationActivity instance) {
    if (instance == null) {
      // One table byte serves as all three decode seeds, and the decoded text becomes the
      // exception message.
      byte seed = STRING_DATA[40];
      throw new NullPointerException(decode(seed, seed, seed).intern());
    }
    ActivityInjector.injectDeviceRegistrar(instance, session);
    ActivityInjector.injectPrefsStore(instance, yakkerPrefs);
    ActivityInjector.injectPermissionChecker(instance, config);
    ActivityInjector.injectLocalBroadcastManager(instance, localBroadcastManager);
    ActivityInjector.injectNetworkBridge(instance, networkBridge);
    ActivityInjector.injectLayerManager(instance, layerManager);
    ActivityInjector.injectRemoteConfig(instance, resources);
    // These fields are set after the ActivityInjector calls, with get() called at injection time
    // rather than at construction.
    instance.mProfileManager = profileManager.get();
    // A second get() on the same provider that was handed to injectPrefsStore above.
    instance.mYakkerPrefs = yakkerPrefs.get();
    instance.mAnalytics = analytics.get();
  }

  public static MembersInjector<HandleCreationActivity> create(
      Provider<DeviceRegistrar> session,
      Provider<PrefsStore> yakkerPrefs,
      Provider<PermissionChecker> config,
      Provider<LocalBroadcastManager> localBroadcastManager,
      Provider<NetworkBridge> networkBridge,
      Provider<LayerManager> layerManager,
      Provider<RemoteConfig2> resources,
      Provider<ProfileManager> profileManager,
      Provider<Analytics> analytics) {
    return new HandleCreationActivity_MembersInjector(
        session,
        yakkerPrefs,
        config,
        localBroadcastManager,
        networkBridge,
        layerManager,
        resources,
        profileManager,
        analytics);
  }

  // Decodes an obfuscated string from STRING_DATA.
  private static String decode(byte lengthSeed, byte valueSeed, byte indexSeed) {
    // Seeds map linearly to the start index, length and first byte; for seed 1 that gives index 1,
    // length 45 and first value 65.
    int index = 3 - indexSeed * 2;
    int length = lengthSeed * 2 + 43;
    int value = 67 - valueSeed * 2;
    int pos = 0;
    byte[] data = STRING_DATA;
    byte[] out = new byte[length];
    if (data == null) {
      value = value - index - 1;
    }
    while (true) {
      // Only the low 8 bits are kept, and new String(out, 0) makes each char that byte as 0 to
      // 255.
      out[pos++] = (byte) value;
      if (pos == length) {
        return new String(out, 0);
      }
      // The index advances before the read, so the first difference used is data[index + 1]; index
      // + length - 1 must stay inside the table.
      index++;
      value = value - data[index] - 1;
    }
  }
}
