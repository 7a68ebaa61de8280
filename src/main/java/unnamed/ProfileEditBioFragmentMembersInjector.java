/*
 * Fills the five dependency fields of a ProfileEditBioFragment from providers fixed at
 * construction. create is a static factory that only calls the constructor. injectMembers calls
 * get on each provider once per injection, so whether instances are shared depends on the
 * providers. A null fragment makes injectMembers throw NullPointerException with a message built
 * by decodeString from the static byte table set in the static initializer.
 */
package unnamed;

import com.dradetor.yak.NetworkBridge;
import com.dradetor.yak.managers.ProfileManager;
import com.dradetor.yak.ui.fragment.ProfileEditBioFragment;

import javax.inject.Provider;

public final class ProfileEditBioFragmentMembersInjector implements MembersInjector<ProfileEditBioFragment> {
  private final Provider<PrefsStore> yakkerPrefsProvider;
  private final Provider<NetworkBridge> networkBridgeProvider;
  private final Provider<Analytics> analyticsProvider;
  private final Provider<ProfileManager> profileManagerProvider;
  private final Provider<EndpointConfig2> mendelConfigProvider;

  public ProfileEditBioFragmentMembersInjector(Provider<PrefsStore> yakkerPrefsProvider,
      Provider<NetworkBridge> networkBridgeProvider, Provider<Analytics> analyticsProvider,
      Provider<ProfileManager> profileManagerProvider, Provider<EndpointConfig2> mendelConfigProvider) {  
    // These checks run only when assertions are enabled; otherwise a null provider is stored here.
    assert yakkerPrefsProvider != null;
    this.yakkerPrefsProvider = yakkerPrefsProvider;
    assert networkBridgeProvider != null;
    this.networkBridgeProvider = networkBridgeProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert profileManagerProvider != null;
    this.profileManagerProvider = profileManagerProvider;
    assert mendelConfigProvider != null;
    this.mendelConfigProvider = mendelConfigProvider;
  }

  public static MembersInjector<ProfileEditBioFragment> create(
      Provider<PrefsStore> yakkerPrefsProvider, Provider<NetworkBridge> networkBridgeProvider,
      Provider<Analytics> analyticsProvider, Provider<ProfileManager> profileManagerProvider,
      Provider<EndpointConfig2> mendelConfigProvider) {
    return new ProfileEditBioFragmentMembersInjector(yakkerPrefsProvider, networkBridgeProvider, analyticsProvider, profileManagerProvider, mendelConfigProvider);
  }
  
  @Override
  public void injectMembers(ProfileEditBioFragment instance) {
    if (instance == null) {
      // All three arguments are the table entry at position 40, so index and j are equal and that
      // same byte sets the buffer length.
      throw new NullPointerException(decodeString(encodedBytes[40], encodedBytes[40], encodedBytes[40]).intern());
    }
    // Fields are set in declaration order with one get call each, so a provider that throws leaves
    // the earlier fields already assigned.
    instance.mYakkerPrefs = yakkerPrefsProvider.get();
    instance.networkBridge = networkBridgeProvider.get();
    instance.mAnalytics = analyticsProvider.get();
    instance.mProfileManager = profileManagerProvider.get();
    instance.mMendel = mendelConfigProvider.get();
  }
  private static int sequenceState;
  private static int sequenceIndex;
  private static final byte[] encodedBytes;
  private static int magicNumber;

  // Each output byte is the previous value plus the next table entry, minus one.
  private static String decodeString(byte index, int j, byte length) {
    // The buffer holds twice length plus 43 bytes, so a length of 0 gives 43 bytes; table reading
    // starts at offset 4 minus three times index.
    byte[] decodeBuf = new byte[length * 2 + 43];
    int decodeBufIndex = 0;
    int originalIndex = 4 - index * 3;
    int value = 67 - j * 2;
    int lastIndex = decodeBuf.length - 1;
    byte[] source = encodedBytes;
    if (source == null) {
      originalIndex++;
      value = value + lastIndex - 1;
    }
    while (true) {
      decodeBuf[decodeBufIndex] = (byte) value;
      // The first byte is written before any table read, so a buffer of n bytes consumes n minus 1
      // table entries starting at originalIndex.
      if (decodeBufIndex++ == lastIndex) {
        break;
      }
      value = value + source[originalIndex++] - 1;
    }
    // This String constructor uses each byte as the low half of a char with a zero high byte, so
    // each byte becomes a value from 0 to 255.
    return new String(decodeBuf, 0);
  }

  static {
    sequenceState = 0;
    sequenceIndex = 1;
    // With all-zero arguments, decodeString reads entries 4 through 45 of this table, and 45 is
    // its last index.
    encodedBytes = new byte[]{105, 31, -78, -41, 31, 14, 1, 2, 6, -83, 74, 6, -3, -4, -1, 18, -83, 78, -7, 9, -10, 4, 14, 2, -82, 74, 6, 7, -4, -78, 66, -64, 79, 8, -8, 1, -75, 83, -12, 2, 0, 14, -12, 10, -10, 3};
    magicNumber = 208;
  }
}
