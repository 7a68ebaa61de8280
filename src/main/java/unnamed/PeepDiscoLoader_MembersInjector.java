/*
 * Builds a MembersInjector that sets a PeepDiscoLoader's broadcast manager, prefs store and
 * endpoint configuration from their providers.
 */
package unnamed;

import android.support.v4.content.LocalBroadcastManager;

import com.dradetor.yak.data.loader.PeepDiscoLoader;

import javax.inject.Provider;

/**
 * Fills a PeepDiscoLoader's fields.
 */
public final class PeepDiscoLoader_MembersInjector {
  /**
   * No instances; only the static create is used.
   */
  private PeepDiscoLoader_MembersInjector() {
  }

  public static MembersInjector<PeepDiscoLoader> create(
      Provider<LocalBroadcastManager> localBroadcastManagerProvider,
      Provider<PrefsStore> yakkerPrefsProvider,
      Provider<EndpointConfig2> mendelProvider) {
    return new MembersInjector<PeepDiscoLoader>() {
      @Override
      public void injectMembers(PeepDiscoLoader instance) {
        // Each injection calls every provider's get again, so the fields take their values at that
        // time.
        instance.mLocalBroadcastManager = localBroadcastManagerProvider.get();
        instance.mYakkerPrefs = yakkerPrefsProvider.get();
        instance.mMendel = mendelProvider.get();
      }
    };
  }
}
