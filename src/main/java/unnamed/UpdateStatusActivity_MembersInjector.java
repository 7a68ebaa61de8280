/*
 * Builds the injector for UpdateStatusActivity from eleven providers. The first seven go to
 * ActivityInjector.create for the BaseActivity part. The last four are captured and read, one
 * get() each, on every injectMembers call. No provider is read when create runs, so each injection
 * receives whatever the providers return at that moment.
 */
package unnamed;

import android.support.v4.content.LocalBroadcastManager;

import com.dradetor.yak.NetworkBridge;
import com.dradetor.yak.layer.LayerManager;
import com.dradetor.yak.managers.ProfileManager;
import com.dradetor.yak.ui.activity.BaseActivity;
import com.dradetor.yak.ui.activity.UpdateStatusActivity;

import javax.inject.Provider;

/**
 * Fills an UpdateStatusActivity: the BaseActivity fields, then its own.
 */
public final class UpdateStatusActivity_MembersInjector {
  /**
   * Only the static factory is used, so no instance is ever made.
   */
  private UpdateStatusActivity_MembersInjector() {
  }

  /**
   * Callers pass the providers by position. Swapping two providers of the same type would compile,
   * but there are none here.
   */
  public static MembersInjector<UpdateStatusActivity> create(
      Provider<DeviceRegistrar> yakkerProvider,
      Provider<PrefsStore> yakkerPrefsProvider,
      Provider<PermissionChecker> permissionsProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider,
      Provider<NetworkBridge> networkBridgeProvider,
      Provider<LayerManager> layerManagerProvider,
      Provider<RemoteConfig2> mendelManagerProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<EndpointConfig2> mendelProvider,
      Provider<Analytics> analyticsProvider,
      Provider<LoaderFactory> loaderFactoryProvider) {
    // This supertype injector is built once per create call. Every injection through the returned
    // injector shares it.
    final MembersInjector<BaseActivity> supertypeInjector = ActivityInjector.create(
        yakkerProvider, yakkerPrefsProvider, permissionsProvider, localBroadcastManagerProvider,
        networkBridgeProvider, layerManagerProvider, mendelManagerProvider);
    return new MembersInjector<UpdateStatusActivity>() {
      @Override
      public void injectMembers(UpdateStatusActivity instance) {
        // The BaseActivity part is filled before the subclass fields. The four assignments after
        // it do not depend on one another.
        supertypeInjector.injectMembers(instance);
        instance.mProfileManager = profileManagerProvider.get();
        instance.mMendel = mendelProvider.get();
        instance.mAnalytics = analyticsProvider.get();
        instance.mLoaderFactory = loaderFactoryProvider.get();
      }
    };
  }
}
