/*
 * Fills the five dependency fields of a ProfileEditSocialLinksFragment, mMendel among them, from
 * providers kept since construction. create only wraps the constructor. Each injectMembers call
 * asks every provider for a fresh get(). A null fragment makes it throw a NullPointerException
 * whose message decodeString builds from the byte table.
 */
package unnamed;

import com.dradetor.yak.NetworkBridge;
import com.dradetor.yak.managers.ProfileManager;
import com.dradetor.yak.ui.fragment.BaseFragment;
import com.dradetor.yak.ui.fragment.ProfileEditSocialLinksFragment;

import javax.inject.Provider;

public final class ProfileEditSocialLinksFragmentMembersInjector implements MembersInjector<ProfileEditSocialLinksFragment> {
  private static final byte[] ENCODED_STRINGS = {53, -55, -25, -113, 31, 14, 1, 2, 6, -83, 74, 6, -3, -4, -1, 18, -83, 78, -7, 9, -10, 4, 14, 2, -82, 74, 6, 7, -4, -78, 66, -64, 79, 8, -8, 1, -75, 83, -12, 2, 0, 14, -12, 10, -10, 3};
  private final Provider<PrefsStore> yakkerPrefsProvider;
  private final Provider<NetworkBridge> networkBridgeProvider;
  private final Provider<EndpointConfig2> mendelProvider;
  private final Provider<ProfileManager> profileManagerProvider;
  private final Provider<Analytics> analyticsProvider;


  /**
   * The asserts guard only when assertions are enabled; with them off, a null provider is kept and
   * fails at the first injectMembers call.
   */
  public ProfileEditSocialLinksFragmentMembersInjector(Provider<PrefsStore> yakkerPrefsProvider, Provider<NetworkBridge> networkBridgeProvider, Provider<EndpointConfig2> mendelProvider, Provider<ProfileManager> profileManagerProvider, Provider<Analytics> analyticsProvider) {
    assert yakkerPrefsProvider != null;
    this.yakkerPrefsProvider = yakkerPrefsProvider;
    assert networkBridgeProvider != null;
    this.networkBridgeProvider = networkBridgeProvider;
    assert mendelProvider != null;
    this.mendelProvider = mendelProvider;
    assert profileManagerProvider != null;
    this.profileManagerProvider = profileManagerProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<ProfileEditSocialLinksFragment> create(Provider<PrefsStore> yakkerPrefsProvider, Provider<NetworkBridge> networkBridgeProvider, Provider<EndpointConfig2> mendelProvider, Provider<ProfileManager> profileManagerProvider, Provider<Analytics> analyticsProvider) {
    return new ProfileEditSocialLinksFragmentMembersInjector(yakkerPrefsProvider, networkBridgeProvider, mendelProvider, profileManagerProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(ProfileEditSocialLinksFragment instance) {
    if (instance == null) {
      // Interning makes every thrown message share one pooled String instance.
      throw new NullPointerException(decodeString(ENCODED_STRINGS[14], ENCODED_STRINGS[40], ENCODED_STRINGS[40]).intern());
    }else {
      ((BaseFragment) instance).mYakkerPrefs = this.yakkerPrefsProvider.get();
    instance.networkBridge = this.networkBridgeProvider.get();
    instance.mMendel = this.mendelProvider.get();
    instance.mProfileManager = this.profileManagerProvider.get();
    // mYakkerPrefs is written twice, once through the BaseFragment type and once through this
    // type, with a separate provider get() for each.
    instance.mYakkerPrefs = this.yakkerPrefsProvider.get();
    instance.mAnalytics = this.analyticsProvider.get();
  }
}

  // Decodes an obfuscated string stored in ENCODED_STRINGS
  private static String decodeString(short offset, int length, short start) {
    // The output is length*2+43 bytes. The value starts at 67-start*4, and each later byte adds
    // the next table entry minus 1. index is advanced before the first write, so the first entry
    // read is offset+5.
    int size = length * 2 + 43;
    int index = offset + 4;
    int value = 67 - start * 4;
    byte[] decoded = new byte[size];
    int position = 0;
    while (true) {
      index++;
      decoded[position] = (byte) value;
      // The pre-increment stops the loop right after the size-th byte, so entries offset+5 through
      // offset+size+3 are read.
      if (++position == size) {
        return new String(decoded, 0);
      }
      value = value + ENCODED_STRINGS[index] - 1;
    }
  }
}
