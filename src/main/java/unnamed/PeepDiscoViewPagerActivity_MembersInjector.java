/*
 * Builds a MembersInjector for PeepDiscoViewPagerActivity from eight providers: seven go to the
 * BaseActivity injector and the last supplies the profile manager. Each injectMembers first runs
 * the base injector, then sets the subclass field.
 */
package unnamed;

import android.support.v4.content.LocalBroadcastManager;

import com.dradetor.yak.NetworkBridge;
import com.dradetor.yak.layer.LayerManager;
import com.dradetor.yak.managers.ProfileManager;
import com.dradetor.yak.ui.activity.BaseActivity;
import com.dradetor.yak.ui.activity.PeepDiscoViewPagerActivity;

import javax.inject.Provider;

/**
 * Fills a PeepDiscoViewPagerActivity: the BaseActivity fields, then its profile manager.
 */
public final class PeepDiscoViewPagerActivity_MembersInjector {
  /**
   * No instances; only the static create is used.
   */
  private PeepDiscoViewPagerActivity_MembersInjector() {
  }

  public static MembersInjector<PeepDiscoViewPagerActivity> create(
      Provider<DeviceRegistrar> yakkerProvider,
      Provider<PrefsStore> yakkerPrefsProvider,
      Provider<PermissionChecker> permissionsProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider,
      Provider<NetworkBridge> networkBridgeProvider,
      Provider<LayerManager> layerManagerProvider,
      Provider<RemoteConfig2> mendelManagerProvider,
      Provider<ProfileManager> profileManagerProvider) {
    // The base injector is made once per create and reused by every injection from the returned
    // injector.
    final MembersInjector<BaseActivity> supertypeInjector = ActivityInjector.create(
        yakkerProvider, yakkerPrefsProvider, permissionsProvider, localBroadcastManagerProvider,
        networkBridgeProvider, layerManagerProvider, mendelManagerProvider);
    return new MembersInjector<PeepDiscoViewPagerActivity>() {
      @Override
      public void injectMembers(PeepDiscoViewPagerActivity instance) {
        // Base-class fields are set first, so they are present before the subclass field is
        // assigned.
        supertypeInjector.injectMembers(instance);
        instance.mProfileManager = profileManagerProvider.get();
      }
    };
  }
}
