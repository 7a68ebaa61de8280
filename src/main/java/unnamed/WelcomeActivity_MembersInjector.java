/*
 * Builds the injector for WelcomeActivity from eight providers. The first seven go to
 * ActivityInjector.create for the BaseActivity part. The eighth, analyticsProvider, is read on
 * each injectMembers call.
 */
package unnamed;

import android.support.v4.content.LocalBroadcastManager;

import com.dradetor.yak.NetworkBridge;
import com.dradetor.yak.layer.LayerManager;
import com.dradetor.yak.ui.activity.BaseActivity;
import com.dradetor.yak.ui.activity.WelcomeActivity;

import javax.inject.Provider;

/**
 * Fills a WelcomeActivity: the BaseActivity fields, then its analytics.
 */
public final class WelcomeActivity_MembersInjector {
  private WelcomeActivity_MembersInjector() {
  }

  /**
   * The providers are only captured here; nothing is fetched until injectMembers runs.
   */
  public static MembersInjector<WelcomeActivity> create(
      Provider<DeviceRegistrar> yakkerProvider,
      Provider<PrefsStore> yakkerPrefsProvider,
      Provider<PermissionChecker> permissionsProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider,
      Provider<NetworkBridge> networkBridgeProvider,
      Provider<LayerManager> layerManagerProvider,
      Provider<RemoteConfig2> mendelManagerProvider,
      Provider<Analytics> analyticsProvider) {
    final MembersInjector<BaseActivity> supertypeInjector = ActivityInjector.create(
        yakkerProvider, yakkerPrefsProvider, permissionsProvider, localBroadcastManagerProvider,
        networkBridgeProvider, layerManagerProvider, mendelManagerProvider);
    return new MembersInjector<WelcomeActivity>() {
      @Override
      public void injectMembers(WelcomeActivity instance) {
        // The BaseActivity part is filled before mAnalytics is set.
        supertypeInjector.injectMembers(instance);
        instance.mAnalytics = analyticsProvider.get();
      }
    };
  }
}
