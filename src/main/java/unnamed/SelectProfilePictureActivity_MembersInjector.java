/*
 * Builds the injector for SelectProfilePictureActivity. The first seven providers go to
 * ActivityInjector for the inherited fields, and the last three set the activity's own profile
 * manager, analytics and mMendel fields.
 */
package unnamed;

import android.support.v4.content.LocalBroadcastManager;

import com.dradetor.yak.NetworkBridge;
import com.dradetor.yak.layer.LayerManager;
import com.dradetor.yak.managers.ProfileManager;
import com.dradetor.yak.ui.activity.BaseActivity;
import com.dradetor.yak.ui.activity.SelectProfilePictureActivity;

import javax.inject.Provider;

/**
 * Fills a SelectProfilePictureActivity: the BaseActivity fields, then its own.
 */
public final class SelectProfilePictureActivity_MembersInjector {
  private SelectProfilePictureActivity_MembersInjector() {
  }

  /**
   * The first seven providers are passed straight to ActivityInjector.create, so their order here
   * must match its parameter order.
   */
  public static MembersInjector<SelectProfilePictureActivity> create(
      Provider<DeviceRegistrar> yakkerProvider,
      Provider<PrefsStore> yakkerPrefsProvider,
      Provider<PermissionChecker> permissionsProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider,
      Provider<NetworkBridge> networkBridgeProvider,
      Provider<LayerManager> layerManagerProvider,
      Provider<RemoteConfig2> mendelManagerProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<Analytics> analyticsProvider,
      Provider<EndpointConfig2> mendelProvider) {
    // Built once per create call and reused for every activity this injector fills.
    final MembersInjector<BaseActivity> supertypeInjector = ActivityInjector.create(
        yakkerProvider, yakkerPrefsProvider, permissionsProvider, localBroadcastManagerProvider,
        networkBridgeProvider, layerManagerProvider, mendelManagerProvider);
    return new MembersInjector<SelectProfilePictureActivity>() {
      @Override
      public void injectMembers(SelectProfilePictureActivity instance) {
        // Inherited fields are filled before the subclass's own. Each provider's get runs on every
        // injection, so whether instances are shared depends on the provider.
        supertypeInjector.injectMembers(instance);
        instance.mProfileManager = profileManagerProvider.get();
        instance.mAnalytics = analyticsProvider.get();
        instance.mMendel = mendelProvider.get();
      }
    };
  }
}
