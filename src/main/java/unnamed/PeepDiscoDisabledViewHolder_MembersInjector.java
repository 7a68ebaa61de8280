/*
 * Builds a MembersInjector that sets a PeepDiscoDisabledViewHolder's mMendel field from the given
 * provider.
 */
package unnamed;

import com.dradetor.yak.ui.adapter.viewholder.peepdisco.PeepDiscoDisabledViewHolder;

import javax.inject.Provider;

/**
 * Fills a PeepDiscoDisabledViewHolder's endpoint configuration.
 */
public final class PeepDiscoDisabledViewHolder_MembersInjector {
  /**
   * No instances; only the static create is used.
   */
  private PeepDiscoDisabledViewHolder_MembersInjector() {
  }

  public static MembersInjector<PeepDiscoDisabledViewHolder> create(
      Provider<EndpointConfig2> mendelProvider) {
    return new MembersInjector<PeepDiscoDisabledViewHolder>() {
      @Override
      public void injectMembers(PeepDiscoDisabledViewHolder instance) {
        // The provider is asked on every injection, not once in create.
        instance.mMendel = mendelProvider.get();
      }
    };
  }
}
