/*
 * Builds the injector for VerificationActivity from nine providers. Seven go to
 * ActivityInjector.create for the BaseActivity part. analyticsProvider and mendelProvider are
 * captured and read on each injectMembers call to set mAnalytics and mMendel.
 */
package unnamed;

import android.support.v4.content.LocalBroadcastManager;

import com.dradetor.yak.NetworkBridge;
import com.dradetor.yak.layer.LayerManager;
import com.dradetor.yak.ui.activity.BaseActivity;
import com.dradetor.yak.ui.activity.VerificationActivity;

import javax.inject.Provider;

/**
 * Fills a VerificationActivity: the BaseActivity fields, then its own.
 */
public final class VerificationActivity_MembersInjector {
  private VerificationActivity_MembersInjector() {
  }

  /**
   * Here analyticsProvider comes before mendelProvider, which is the reverse of the
   * UpdateStatusActivity injector. Callers pass them by position, and their differing types keep a
   * swap from compiling.
   */
  public static MembersInjector<VerificationActivity> create(
      Provider<DeviceRegistrar> yakkerProvider,
      Provider<PrefsStore> yakkerPrefsProvider,
      Provider<PermissionChecker> permissionsProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider,
      Provider<NetworkBridge> networkBridgeProvider,
      Provider<LayerManager> layerManagerProvider,
      Provider<RemoteConfig2> mendelManagerProvider,
      Provider<Analytics> analyticsProvider,
      Provider<EndpointConfig2> mendelProvider) {
    // Built once per create call and shared by every injection from the returned injector.
    final MembersInjector<BaseActivity> supertypeInjector = ActivityInjector.create(
        yakkerProvider, yakkerPrefsProvider, permissionsProvider, localBroadcastManagerProvider,
        networkBridgeProvider, layerManagerProvider, mendelManagerProvider);
    return new MembersInjector<VerificationActivity>() {
      @Override
      public void injectMembers(VerificationActivity instance) {
        // The base fields come first; the two assignments after it are independent.
        supertypeInjector.injectMembers(instance);
        instance.mAnalytics = analyticsProvider.get();
        instance.mMendel = mendelProvider.get();
      }
    };
  }
}
