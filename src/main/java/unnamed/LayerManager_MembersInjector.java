/*
 * Builds an injector that copies four dependencies from their providers into a LayerManager's
 * fields; nothing is set until injectMembers runs.
 */
package unnamed;

import android.support.v4.content.LocalBroadcastManager;

import com.dradetor.yak.layer.LayerManager;
import com.dradetor.yak.managers.ProfileManager;

import javax.inject.Provider;

/**
 * Fills the LayerManager singleton's fields; its constructor asks for this.
 */
public final class LayerManager_MembersInjector {
  private LayerManager_MembersInjector() {
  }

  /**
   * The returned injector captures the providers and reads them only when it runs, not here.
   */
  public static MembersInjector<LayerManager> create(
      Provider<ProfileManager> profileManagerProvider,
      Provider<EndpointConfig2> mendelProvider,
      Provider<PrefsStore> yakkerPrefsProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider) {
    return new MembersInjector<LayerManager>() {
      @Override
      public void injectMembers(LayerManager instance) {
        // Each call to injectMembers asks every provider again, so the fields get whatever get()
        // returns at that moment.
        instance.mProfileManager = profileManagerProvider.get();
        instance.mMendel = mendelProvider.get();
        instance.mYakkerPrefs = yakkerPrefsProvider.get();
        instance.mBroadcastManager = localBroadcastManagerProvider.get();
      }
    };
  }
}
