/*
 * Copies dependencies from javax.inject Providers into fields of a BaseActivity. The constructor
 * and create only store the providers, and nothing is fetched until injectMembers runs.
 * injectMembers calls each static inject method once, and each of those calls get() on its
 * provider at that moment. The field names on the activity do not match the provider types; for
 * example, mYakker receives the DeviceRegistrar.
 */
package unnamed;

import android.support.v4.content.LocalBroadcastManager;

import com.dradetor.yak.NetworkBridge;
import com.dradetor.yak.layer.LayerManager;
import com.dradetor.yak.ui.activity.BaseActivity;

import javax.inject.Provider;

/**
 * Fills the seven fields every BaseActivity shares. The activity injectors call the static
 * inject methods, or this injector, before setting their own fields.
 */
public final class ActivityInjector implements MembersInjector<BaseActivity> {
  /**
   * Each provider is kept for the injector's lifetime and asked again on every injectMembers call,
   * so whether activities share an instance depends only on what the provider returns.
   */
  private final Provider<DeviceRegistrar> yakkerProvider;
  private final Provider<PrefsStore> yakkerPrefsProvider;
  private final Provider<PermissionChecker> permissionsProvider;
  private final Provider<LocalBroadcastManager> localBroadcastManagerProvider;
  private final Provider<NetworkBridge> networkBridgeProvider;
  private final Provider<LayerManager> layerManagerProvider;
  private final Provider<RemoteConfig2> mendelManagerProvider;

  public ActivityInjector(
      Provider<DeviceRegistrar> yakkerProvider,
      Provider<PrefsStore> yakkerPrefsProvider,
      Provider<PermissionChecker> permissionsProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider,
      Provider<NetworkBridge> networkBridgeProvider,
      Provider<LayerManager> layerManagerProvider,
      Provider<RemoteConfig2> mendelManagerProvider) {
    this.yakkerProvider = yakkerProvider;
    this.yakkerPrefsProvider = yakkerPrefsProvider;
    this.permissionsProvider = permissionsProvider;
    this.localBroadcastManagerProvider = localBroadcastManagerProvider;
    this.networkBridgeProvider = networkBridgeProvider;
    this.layerManagerProvider = layerManagerProvider;
    this.mendelManagerProvider = mendelManagerProvider;
  }

  public static MembersInjector<BaseActivity> create(
      Provider<DeviceRegistrar> yakkerProvider,
      Provider<PrefsStore> yakkerPrefsProvider,
      Provider<PermissionChecker> permissionsProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider,
      Provider<NetworkBridge> networkBridgeProvider,
      Provider<LayerManager> layerManagerProvider,
      Provider<RemoteConfig2> mendelManagerProvider) {
    // Same as the constructor but typed as the MembersInjector interface; the arguments must come
    // in the same order.
    return new ActivityInjector(yakkerProvider, yakkerPrefsProvider, permissionsProvider,
        localBroadcastManagerProvider, networkBridgeProvider, layerManagerProvider, mendelManagerProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // The assignments are independent of one another, so their order matters only if a provider's
    // get() has side effects; a provider that throws leaves the later fields unset.
    injectDeviceRegistrar(instance, yakkerProvider);
    injectPrefsStore(instance, yakkerPrefsProvider);
    injectPermissionChecker(instance, permissionsProvider);
    injectLocalBroadcastManager(instance, localBroadcastManagerProvider);
    injectNetworkBridge(instance, networkBridgeProvider);
    injectLayerManager(instance, layerManagerProvider);
    injectRemoteConfig(instance, mendelManagerProvider);
  }

  public static void injectDeviceRegistrar(BaseActivity instance, Provider<DeviceRegistrar> yakkerProvider) {
    // A null provider throws NullPointerException here; a provider that returns null just stores
    // null.
    instance.mYakker = yakkerProvider.get();
  }

  public static void injectPrefsStore(BaseActivity instance, Provider<PrefsStore> yakkerPrefsProvider) {
    instance.mYakkerPrefs = yakkerPrefsProvider.get();
  }

  public static void injectPermissionChecker(BaseActivity instance, Provider<PermissionChecker> permissionsProvider) {
    instance.mPermissions = permissionsProvider.get();
  }

  public static void injectLocalBroadcastManager(BaseActivity instance,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider) {
    instance.mLocalBroadcastManager = localBroadcastManagerProvider.get();
  }

  public static void injectNetworkBridge(BaseActivity instance, Provider<NetworkBridge> networkBridgeProvider) {
    instance.mNetworkBridge = networkBridgeProvider.get();
  }

  public static void injectLayerManager(BaseActivity instance, Provider<LayerManager> layerManagerProvider) {
    instance.mLayerManager = layerManagerProvider.get();
  }

  public static void injectRemoteConfig(BaseActivity instance, Provider<RemoteConfig2> mendelManagerProvider) {
    // The last step of injectMembers; once it returns, all seven fields have been assigned.
    instance.mMendelManager = mendelManagerProvider.get();
  }
}
