/*
 * Fills four dependency fields of a ProfilePictureUploadService from providers supplied once at
 * construction. Each injectMembers call asks every provider for a value again, in field order, so
 * the instance receives whatever each provider returns at that moment. A null instance is rejected
 * before any provider is touched, with a message rebuilt from the byte table by decodeString.
 */
package unnamed;

import android.support.v4.content.LocalBroadcastManager;

import com.dradetor.yak.managers.ProfileManager;
import com.dradetor.yak.service.ProfilePictureUploadService;

import javax.inject.Provider;

public final class ProfilePictureUploadServiceInjector implements MembersInjector<ProfilePictureUploadService> {
  private static final byte[] ENCODED_STRINGS = {85, 83, -85, -92, 31, 14, 1, 2, 6, -83, 74, 6, -3, -4, -1, 18, -83, 78,
      -7, 9, -10, 4, 14, 2, -82, 74, 6, 7, -4, -78, 66, -64, 79, 8, -8, 1, -75, 83, -12, 2, 0, 14, -12, 10, -10, 3};

  private final Provider<EndpointConfig2> mendelProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<LocalBroadcastManager> localBroadcastManagerProvider;

  public ProfilePictureUploadServiceInjector(Provider<EndpointConfig2> mendelProvider, Provider<ProfileManager> profileManagerProvider, Provider<Analytics> analyticsProvider, Provider<LocalBroadcastManager> localBroadcastManagerProvider) {  
    // These checks run only when assertions are enabled; otherwise a null provider is stored and
    // fails only when injectMembers calls get on it.
    assert mendelProvider != null;
    this.mendelProvider = mendelProvider;
    assert profileManagerProvider != null;
    this.profileManagerProvider = profileManagerProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert localBroadcastManagerProvider != null;
    this.localBroadcastManagerProvider = localBroadcastManagerProvider;
  }

  public static MembersInjector<ProfilePictureUploadService> create(Provider<EndpointConfig2> mendelProvider, Provider<ProfileManager> profileManagerProvider, Provider<Analytics> analyticsProvider, Provider<LocalBroadcastManager> localBroadcastManagerProvider) {  
      return new ProfilePictureUploadServiceInjector(mendelProvider, profileManagerProvider, analyticsProvider, localBroadcastManagerProvider);
  }

  @Override
  public void injectMembers(final ProfilePictureUploadService instance) {  
    if (instance == null) {
      // One table entry seeds the start index, the length and the first character of the message
      // alike.
      byte seed = ENCODED_STRINGS[40];
      throw new NullPointerException(decodeString(seed, seed, seed).intern());
    }
    instance.mMendel = mendelProvider.get();
    instance.mProfileManager = profileManagerProvider.get();
    instance.mAnalytics = analyticsProvider.get();
    instance.mLocalBroadcastManager = localBroadcastManagerProvider.get();
  }

  // Each decoded byte is the previous one plus the next table entry minus one.
  private static String decodeString(byte indexSeed, short lengthSeed, byte valueSeed) {
    int index = indexSeed * 2 + 4;
    int value = valueSeed * 2 + 67;
    int length = lengthSeed * 2 + 43;
    byte[] table = ENCODED_STRINGS;
    byte[] decoded = new byte[length];
    int last = length - 1;
    int position = 0;
    while (true) {
      // A value outside the byte range wraps when cast, since only its low eight bits are stored.
      decoded[position] = (byte) value;
      if (position == last) {
        // The String constructor with a high byte of 0 turns each byte into the char with that
        // unsigned value, 0 to 255; intern in the caller then returns the shared copy.
        return new String(decoded, 0);
      }
      position++;
      value = value + table[index] - 1;
      index++;
    }
  }
}
