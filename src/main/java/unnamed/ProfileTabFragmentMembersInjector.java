/*
 * Fills the dependency fields of a ProfileTabFragment from eight providers, including fields
 * reached through its BaseFragment and ProfileFragment types. create or the constructor stores the
 * providers, checking each for null unless assertions are disabled for this class. injectMembers
 * then calls get on them and assigns the results. Static counters are rewritten during class
 * setup, construction and string building, but no injected value depends on them. A null fragment
 * is rejected with a message built by decodeString from the byte table.
 */
package unnamed;

import android.support.v4.content.LocalBroadcastManager;

import com.dradetor.yak.NetworkBridge;
import com.dradetor.yak.managers.ProfileManager;
import com.dradetor.yak.ui.fragment.BaseFragment;
import com.dradetor.yak.ui.fragment.ProfileFragment;
import com.dradetor.yak.ui.fragment.ProfileTabFragment;

import javax.inject.Provider;

public final class ProfileTabFragmentMembersInjector implements MembersInjector<ProfileTabFragment> {
  private final Provider<PrefsStore> yakkerPrefsProvider;
  private final Provider<NetworkBridge> networkBridgeProvider;
  private final Provider<LoaderFactory> loaderFactoryProvider;
  private final Provider<EndpointConfig2> mendelProvider;
  private final Provider<ProfileManager> profileManagerProvider;
  private final Provider<Analytics> analyticsProvider;
  private final Provider<LocalBroadcastManager> localBroadcastManagerProvider;
  private final Provider<PermissionChecker> permissionsProvider;
  /**
   * Shared counters kept modulo 128. They are written in several places, but neither an injected
   * field nor a decoded string depends on them.
   */
  private static int sequenceCounter;
  /**
   * True when assertions are disabled for this class, in which case the constructor skips its null
   * checks.
   */
  private static boolean assertionsOff;
  private static int stateIndex;
  private static int initialSeed;
  private static final byte[] encodedData;

  static {
    ProfileTabFragmentMembersInjector.sequenceCounter = 0;
    ProfileTabFragmentMembersInjector.stateIndex = 1;
    encodedData = new byte[]{18, 47, 40, -66, -31, -14, -1, -2, -6, 83, -74, -6, 3, 4, 1, -18, 83, -78, 7, -9, 10, -4, -14, -2, 82, -74, -6, -7, 4, 78, -66, 64, -79, -8, 8, -1, 75, -83, 12, -2, 0, -14, 12, -10, 10, -3};
    ProfileTabFragmentMembersInjector.initialSeed = 200;
    // With the counter at 0 the seed is 113, which is odd, so stateIndex ends at 59 when
    // assertions are off and at 53 when they are on.
    if (!ProfileTabFragmentMembersInjector.class.desiredAssertionStatus()) {
      int seed = sequenceCounter + 113;
      stateIndex = seed % 128;
      if (seed % 2 != 0) {
        stateIndex = (sequenceCounter + 59) % 128;
      }
      assertionsOff = true;
    } else {
      stateIndex = (sequenceCounter + 53) % 128;
      assertionsOff = false;
    }
  }

  // Builds a string from the encoded table: each next character is the previous one minus a table entry minus one.
  private static String decodeString(short length, int characterOffset, int firstCharacterCodePoint) {
    byte[] encodedString = encodedData;
    // Each argument is scaled: count is 43 - 4*length. A length of 0 gives 43 characters and a
    // length of 10 gives 3, while 11 or more makes count negative and the array allocation throws.
    int stringOffset = 67 - (characterOffset * 4);
    int count = 43 - (length * 4);
    // index is the first table entry read. With an argument of 0 it starts at 4, and 43 characters
    // then read entries 4 through 45, the last of the 46-entry table.
    int index = 4 - (firstCharacterCodePoint * 2);
    byte[] decodedChars = new byte[count];
    int iterCount = count - 1;
    int position = 0;
    if (encodedString == null) {
      int seed = sequenceCounter + 27;
      stateIndex = seed % 128;
      stringOffset = stringOffset - index - 1;
      index++;
      if (seed % 2 != 0) {
        sequenceCounter = (stateIndex + 125) % 128;
      }
    }

    while (true) {
      // The value is stored before the exit check, so count characters come from count - 1 table
      // reads.
      decodedChars[position] = (byte) stringOffset;
      if (position++ == iterCount) {
        // This String constructor uses 0 as every character's high byte, so each stored byte b
        // becomes the char b & 0xff.
        return new String(decodedChars, 0);
      }
      int delta = encodedString[index];
      index++;
      stringOffset = stringOffset - delta - 1;
      // This counter update does not change the characters produced.
      sequenceCounter = (stateIndex + 125) % 128;
    }
  }

  public ProfileTabFragmentMembersInjector(Provider<PrefsStore> yakkerPrefsProvider,
                                           Provider<NetworkBridge> networkBridgeProvider,
                                           Provider<LoaderFactory> loaderFactoryProvider,
                                           Provider<EndpointConfig2> mendelProvider,
                                           Provider<ProfileManager> profileManagerProvider,
                                           Provider<Analytics> analyticsProvider,
                                           Provider<LocalBroadcastManager> localBroadcastManagerProvider,
                                           Provider<PermissionChecker> permissionsProvider) {
      // When assertionsOff is true these checks are skipped, so a null provider is stored and only
      // fails once injectMembers calls get on it.
      if (!assertionsOff && null == yakkerPrefsProvider) {
          throw new AssertionError();
      }
      this.yakkerPrefsProvider = yakkerPrefsProvider;
      if (!assertionsOff && null == networkBridgeProvider) {
          throw new AssertionError();
      }
      this.networkBridgeProvider = networkBridgeProvider;
      if (!assertionsOff && null == loaderFactoryProvider) {
          throw new AssertionError();
      }
      this.loaderFactoryProvider = loaderFactoryProvider;
      if (!assertionsOff) {
          // The stateIndex writes in these blocks do not affect which providers are accepted.
          stateIndex = (sequenceCounter + 1) % 128;
          if (mendelProvider == null) {
              throw new AssertionError();
          }
      }
      this.mendelProvider = mendelProvider;
      if (!assertionsOff && null == profileManagerProvider) {
          throw new AssertionError();
      }
      this.profileManagerProvider = profileManagerProvider;
      if (!assertionsOff && null == analyticsProvider) {
          throw new AssertionError();
      }
      this.analyticsProvider = analyticsProvider;
      if (!assertionsOff) {
          stateIndex = (sequenceCounter + 11) % 128;
          if (localBroadcastManagerProvider == null) {
              throw new AssertionError();
          }
      }
      this.localBroadcastManagerProvider = localBroadcastManagerProvider;
      if (!assertionsOff) {
          stateIndex = (sequenceCounter + 25) % 128;
          if (permissionsProvider == null) {
              throw new AssertionError();
          }
      }
      this.permissionsProvider = permissionsProvider;
  }

  public static MembersInjector<ProfileTabFragment> create(Provider<PrefsStore> yakkerPrefsProvider, Provider<NetworkBridge> networkBridgeProvider, Provider<LoaderFactory> loaderFactoryProvider, Provider<EndpointConfig2> mendelProvider, Provider<ProfileManager> profileManagerProvider, Provider<Analytics> analyticsProvider, Provider<LocalBroadcastManager> localBroadcastManagerProvider, Provider<PermissionChecker> permissionsProvider) {
          // Returns the same injector the constructor would build from these arguments.
          return new ProfileTabFragmentMembersInjector(
              yakkerPrefsProvider, networkBridgeProvider, loaderFactoryProvider, mendelProvider, profileManagerProvider, analyticsProvider, localBroadcastManagerProvider, permissionsProvider);
      }

  @Override
  public void injectMembers(ProfileTabFragment instance) {
      // A null fragment throws NullPointerException before any provider is called, with an
      // interned message from decodeString.
      if (instance == null) {
          byte seed = encodedData[40];
          throw new NullPointerException(decodeString(seed, seed, seed).intern());
      }
      ((BaseFragment) instance).mYakkerPrefs = yakkerPrefsProvider.get();
      // Each field receives whatever its provider's get returns at injection time.
      instance.networkBridge = networkBridgeProvider.get();
      instance.mLoaderFactory = loaderFactoryProvider.get();
      instance.mMendel = mendelProvider.get();
      instance.mProfileManager = profileManagerProvider.get();
      ((ProfileFragment) instance).mAnalytics = analyticsProvider.get();
      instance.mLocalBroadcastManager = localBroadcastManagerProvider.get();
      // mYakkerPrefs and mAnalytics are assigned a second time here through the fragment type,
      // each from a further get call, so the value left is the one that later call returns.
      instance.mYakkerPrefs = yakkerPrefsProvider.get();
      instance.mPermissions = permissionsProvider.get();
      instance.mAnalytics = analyticsProvider.get();
  }
}
