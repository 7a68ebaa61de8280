/*
 * Creates the injector for MainActivity. The seven shared providers go to ActivityInjector for the
 * BaseActivity fields, and the remaining four, plus the broadcast manager again, fill
 * MainActivity's own fields.
 */
package unnamed;

import android.support.v4.content.LocalBroadcastManager;

import com.dradetor.yak.NetworkBridge;
import com.dradetor.yak.TeldaNex;
import com.dradetor.yak.layer.LayerManager;
import com.dradetor.yak.managers.HerdManager;
import com.dradetor.yak.managers.ProfileManager;
import com.dradetor.yak.ui.activity.BaseActivity;
import com.dradetor.yak.ui.activity.MainActivity;

import javax.inject.Provider;

/**
 * Fills a MainActivity: the BaseActivity fields, then its own, including its own broadcast
 * manager field, which hides BaseActivity's.
 */
public final class MainActivity_MembersInjector {
  private MainActivity_MembersInjector() {
  }

  public static MembersInjector<MainActivity> create(
      Provider<DeviceRegistrar> yakkerProvider,
      Provider<PrefsStore> yakkerPrefsProvider,
      Provider<PermissionChecker> permissionsProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider,
      Provider<NetworkBridge> networkBridgeProvider,
      Provider<LayerManager> layerManagerProvider,
      Provider<RemoteConfig2> mendelManagerProvider,
      Provider<TeldaNex> teldaNexProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<HerdManager> herdManagerProvider,
      Provider<Analytics> analyticsProvider) {
    // The BaseActivity injector is built once per create call and reused by every injection the
    // returned injector performs.
    final MembersInjector<BaseActivity> supertypeInjector = ActivityInjector.create(
        yakkerProvider, yakkerPrefsProvider, permissionsProvider, localBroadcastManagerProvider,
        networkBridgeProvider, layerManagerProvider, mendelManagerProvider);
    return new MembersInjector<MainActivity>() {
      @Override
      public void injectMembers(MainActivity instance) {
        // The inherited fields are filled first; the lines after this one only set fields declared
        // on MainActivity.
        supertypeInjector.injectMembers(instance);
        // The same provider also fed the supertype injector, so get() runs on it twice for each
        // injection; whether both fields share one object depends on that provider.
        instance.mLocalBroadcastManager = localBroadcastManagerProvider.get();
        instance.mTeldaNex = teldaNexProvider.get();
        instance.mProfileManager = profileManagerProvider.get();
        instance.mHerdManager = herdManagerProvider.get();
        instance.mAnalytics = analyticsProvider.get();
      }
    };
  }
}
