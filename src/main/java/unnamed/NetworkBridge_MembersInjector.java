/*
 * Builds a MembersInjector whose injectMembers sets a NetworkBridge's prefs store, endpoint
 * configuration and profile manager from three providers.
 */
package unnamed;

import com.dradetor.yak.NetworkBridge;
import com.dradetor.yak.managers.ProfileManager;

import javax.inject.Provider;

/**
 * Fills the NetworkBridge singleton's fields; its constructor asks for this.
 */
public final class NetworkBridge_MembersInjector {
  /**
   * No instances; only the static create is used.
   */
  private NetworkBridge_MembersInjector() {
  }

  public static MembersInjector<NetworkBridge> create(
      Provider<PrefsStore> yakkerPrefsProvider,
      Provider<EndpointConfig2> mendelProvider,
      Provider<ProfileManager> profileManagerProvider) {
    return new MembersInjector<NetworkBridge>() {
      @Override
      public void injectMembers(NetworkBridge instance) {
        // Each provider's get is called on every injection, so the fields take whatever the
        // providers return then.
        instance.mYakkerPrefs = yakkerPrefsProvider.get();
        instance.mMendel = mendelProvider.get();
        instance.mProfileManager = profileManagerProvider.get();
      }
    };
  }
}
