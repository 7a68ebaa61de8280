/*
 * Builds an injector that sets a HerdLoader's mHerdManager from the provider. The provider is
 * asked again on every injectMembers call, so whether loaders share one manager depends on that
 * provider.
 */
package unnamed;

import com.dradetor.yak.data.loader.HerdLoader;
import com.dradetor.yak.managers.HerdManager;

import javax.inject.Provider;

/**
 * Fills a HerdLoader's herd manager.
 */
public final class HerdLoader_MembersInjector {
  private HerdLoader_MembersInjector() {
  }

  public static MembersInjector<HerdLoader> create(
      Provider<HerdManager> herdManagerProvider) {
    return new MembersInjector<HerdLoader>() {
      @Override
      public void injectMembers(HerdLoader instance) {
        instance.mHerdManager = herdManagerProvider.get();
      }
    };
  }
}
