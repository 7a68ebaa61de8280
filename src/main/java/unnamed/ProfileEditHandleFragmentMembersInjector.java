/*
 * Fills the dependency fields of a ProfileEditHandleFragment from four providers kept since
 * construction. create only wraps the constructor. Each injectMembers call asks every provider for
 * a fresh get() and writes the result into the fragment, so nothing is cached between fragments. A
 * null fragment is rejected with a NullPointerException whose message decodeString builds from the
 * byte table.
 */
package unnamed;

import com.dradetor.yak.NetworkBridge;
import com.dradetor.yak.managers.ProfileManager;
import com.dradetor.yak.ui.fragment.BaseFragment;
import com.dradetor.yak.ui.fragment.ProfileEditHandleFragment;

import javax.inject.Provider;

public final class ProfileEditHandleFragmentMembersInjector implements MembersInjector<ProfileEditHandleFragment> {
  /**
   * Read only by decodeString, at indexes derived from its arguments.
   */
  private static final byte[] ENCODED_STRINGS = {76, -18, -66, 107, -31, -14, -1, -2, -6, 83, -74, -6, 3, 4, 1, -18, 83, -78, 7, -9, 10, -4, -14, -2, 82, -74, -6, -7, 4, 78, -66, 64, -79, -8, 8, -1, 75, -83, 12, -2, 0, -14, 12, -10, 10, -3};
  private final Provider<PrefsStore> yakkerPrefsProvider;
  private final Provider<NetworkBridge> networkBridgeProvider;
  private final Provider<ProfileManager> profileManagerProvider;
  private final Provider<Analytics> analyticsProvider;


  public ProfileEditHandleFragmentMembersInjector(Provider<PrefsStore> yakkerPrefsProvider, Provider<NetworkBridge> networkBridgeProvider, Provider<ProfileManager> profileManagerProvider, Provider<Analytics> analyticsProvider) {
    // These asserts run only when the JVM has assertions enabled; with them off a null provider is
    // stored and fails at its first get().
    assert yakkerPrefsProvider != null;
    this.yakkerPrefsProvider = yakkerPrefsProvider;
    assert networkBridgeProvider != null;
    this.networkBridgeProvider = networkBridgeProvider;
    assert profileManagerProvider != null;
    this.profileManagerProvider = profileManagerProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<ProfileEditHandleFragment> create(Provider<PrefsStore> yakkerPrefsProvider, Provider<NetworkBridge> networkBridgeProvider, Provider<ProfileManager> profileManagerProvider, Provider<Analytics> analyticsProvider) {
    return new ProfileEditHandleFragmentMembersInjector(yakkerPrefsProvider, networkBridgeProvider, profileManagerProvider, analyticsProvider);
  }

  /**
   * Must run before the fragment uses networkBridge, mProfileManager, mYakkerPrefs or mAnalytics,
   * since those fields are set here.
   */
  public void injectMembers(ProfileEditHandleFragment instance) {
    if (instance == null) {
      throw new NullPointerException(decodeString(ENCODED_STRINGS[40], ENCODED_STRINGS[40], ENCODED_STRINGS[40]).intern());
    }else {
      ((BaseFragment) instance).mYakkerPrefs = this.yakkerPrefsProvider.get();
    instance.networkBridge = this.networkBridgeProvider.get();
    instance.mProfileManager = this.profileManagerProvider.get();
    // This writes mYakkerPrefs through the ProfileEditHandleFragment type, while the cast above
    // wrote it through the BaseFragment type; the provider is called once for each.
    instance.mYakkerPrefs = this.yakkerPrefsProvider.get();
    instance.mAnalytics = this.analyticsProvider.get();
  }
}

  // Decodes an obfuscated string stored in ENCODED_STRINGS
  private static String decodeString(short offset, byte length, byte start) {
    // The output is length*2+43 bytes, e.g. 43 when length is 0. The value starts at 67-start*2,
    // and each later byte subtracts the table entry at index, starting at 4-offset*2, and then 1
    // more.
    int size = length * 2 + 43;
    int index = 4 - offset * 2;
    int value = 67 - start * 2;
    byte[] decoded = new byte[size];
    int position = 0;
    while (true) {
      decoded[position] = (byte) value;
      // The end check comes before the next read, so exactly size bytes are written and size-1
      // table entries are read.
      if (position == size - 1) {
        return new String(decoded, 0);
      }
      position++;
      value = value - ENCODED_STRINGS[index] - 1;
      index++;
    }
  }
}
