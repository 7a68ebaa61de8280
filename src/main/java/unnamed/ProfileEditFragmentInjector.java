/*
 * Fills the dependency fields of a ProfileEditFragment from eight providers. The providers are
 * stored once, by create or the constructor, and each injectMembers call asks every provider for a
 * value again. The provider null checks run only when assertions are enabled for this class, which
 * the static assertionsOff flag records at class load. A null fragment is rejected with a
 * NullPointerException whose message decryptString builds from encodedBytes.
 */
package unnamed;

import android.support.v4.content.LocalBroadcastManager;

import com.dradetor.yak.NetworkBridge;
import com.dradetor.yak.managers.ProfileManager;
import com.dradetor.yak.ui.fragment.BaseFragment;
import com.dradetor.yak.ui.fragment.ProfileEditFragment;
import com.dradetor.yak.ui.fragment.ProfileFragment;

import javax.inject.Provider;

public final class ProfileEditFragmentInjector  implements MembersInjector<ProfileEditFragment> {
	private final Provider<PrefsStore> yakkerPrefsProvider;
	private final Provider<NetworkBridge> networkBridgeProvider;
	private final Provider<LoaderFactory> loaderFactoryProvider;
	private final Provider<EndpointConfig2> mendelProvider;
	private final Provider<ProfileManager> profileManagerProvider;
	private final Provider<Analytics> analyticsProvider;
	private final Provider<LocalBroadcastManager> localBroadcastManagerProvider;
	private final Provider<PermissionChecker> permissionsProvider;
	
  private static int sCounterA = 0;
  private static int sCounterB = 1;
  /**
   * True when assertions are disabled for this class, which makes every constructor null check a
   * no-op.
   */
  private static boolean assertionsOff;
  private static final byte[] encodedBytes = new byte[]{78, -112, -8, 61, -31, -14, -1, -2, -6, 83,
          -74, -6, 3, 4, 1, -18, 83, -78, 7,
          -9, 10, -4, -14, -2, 82, -74, -6, -7, 4, 78,
          -66, 64, -79, -8, 8, -1, 75, -83, 12, -2, 0,
          -14, 12, -10, 10, -3};
  private static int sCounterC = 158;

  static { assertionsOff = !ProfileEditFragmentInjector.class.desiredAssertionStatus(); }

	public ProfileEditFragmentInjector(Provider<PrefsStore> yakkerPrefsProvider,
			   Provider<NetworkBridge> networkBridgeProvider,
			   Provider<LoaderFactory> loaderFactoryProvider,
			   Provider<EndpointConfig2> mendelProvider,
			   Provider<ProfileManager> profileManagerProvider,
			   Provider<Analytics> analyticsProvider,
			   Provider<LocalBroadcastManager> localBroadcastManagerProvider,
			   Provider<PermissionChecker> permissionsProvider) {
      // With assertions off, assertionsOff is true, so the condition is false and a null provider
      // is stored without error; it would only fail when injectMembers calls get on it.
      if (!assertionsOff && yakkerPrefsProvider == null) {
          throw new AssertionError();
      }
      this.yakkerPrefsProvider = yakkerPrefsProvider;
      if (!assertionsOff && networkBridgeProvider == null)
          throw new AssertionError();
      this.networkBridgeProvider = networkBridgeProvider;
      if (!assertionsOff && loaderFactoryProvider == null)
          throw new AssertionError();
      this.loaderFactoryProvider = loaderFactoryProvider;
      if (!assertionsOff && mendelProvider == null)
          throw new AssertionError();
      this.mendelProvider = mendelProvider;
      if (!assertionsOff && profileManagerProvider == null)
          throw new AssertionError();
      this.profileManagerProvider = profileManagerProvider;
      if (!assertionsOff && analyticsProvider == null)
          throw new AssertionError();
      this.analyticsProvider = analyticsProvider;
      if (!assertionsOff && localBroadcastManagerProvider == null)
          throw new AssertionError();
      this.localBroadcastManagerProvider = localBroadcastManagerProvider;
      if (!assertionsOff && permissionsProvider == null)
          throw new AssertionError();
      this.permissionsProvider = permissionsProvider;
	}

	/**
	 * Passes its arguments unchanged, in the same order, to the constructor.
	 */
	public static MembersInjector<ProfileEditFragment> create(Provider<PrefsStore> yakkerPrefsProvider,
													   Provider<NetworkBridge> networkBridgeProvider,
													   Provider<LoaderFactory> loaderFactoryProvider,
													   Provider<EndpointConfig2> mendelProvider,
													   Provider<ProfileManager> profileManagerProvider,
													   Provider<Analytics> analyticsProvider,
													   Provider<LocalBroadcastManager> localBroadcastManagerProvider,
													   Provider<PermissionChecker> permissionsProvider) {
		return new ProfileEditFragmentInjector(yakkerPrefsProvider, networkBridgeProvider, loaderFactoryProvider,
				mendelProvider, profileManagerProvider,
				analyticsProvider, localBroadcastManagerProvider,
				permissionsProvider);
	}

  @Override
  public void injectMembers(ProfileEditFragment fragment) {
      if (fragment == null)
      {
          // With sCounterB at 1, counter is 118 and sCounterA becomes 118 % 128 = 118; this runs
          // only on the null path, before the throw.
          int counter = sCounterB + 117;
          sCounterA = counter % 128;
          // All three arguments are the same element of encodedBytes, widened to short and int.
          throw new NullPointerException(decryptString(encodedBytes[40], encodedBytes[40], encodedBytes[40]).intern());
      }
      ((BaseFragment)fragment).mYakkerPrefs = yakkerPrefsProvider.get();
      fragment.networkBridge = networkBridgeProvider.get();
      fragment.mLoaderFactory = loaderFactoryProvider.get();
      fragment.mMendel = mendelProvider.get();
      fragment.mProfileManager = profileManagerProvider.get();
      ((ProfileFragment)fragment).mAnalytics = analyticsProvider.get();
      fragment.mLocalBroadcastManager = localBroadcastManagerProvider.get();
      fragment.mYakkerPrefs = yakkerPrefsProvider.get();
      fragment.mPermissions = permissionsProvider.get();
      fragment.mAnalytics = analyticsProvider.get();
  }

  // Decodes a string from encodedBytes, each byte derived from the previous one.
  private static String decryptString(short offset, short seed, int size)
  {
      // The output grows by two bytes per unit of size, the first byte is 67 - 4 * seed, and
      // reading starts at element 4 + 4 * offset; for example, size 0 and seed 0 give 43 bytes
      // starting with 67.
      int length = 43 + size * 2;
      int value = 67 - seed * 4;
      byte[] data = ProfileEditFragmentInjector.encodedBytes;
      int index = 4 + offset * 4;
      int position = 0;
      byte[] result = new byte[length];
      int last = -1 + length;
      int previous = 0;
      int delta = 0;
      boolean advance;
      if (data == null)
      {
          previous = last;
          delta = value;
          advance = true;
      } else
      {
          advance = false;
      }
      // Each pass writes one byte. From the second pass on, that byte is the previous byte minus
      // the delta read on the prior pass, minus one, and the index moves forward one element per
      // pass.
      do
      {
          if (advance)
          {
              index++;
              value = (previous - delta) - 1;
          }
          result[position] = (byte)value;
          if (position == last)
              break;
          previous = value;
          position++;
          // The delta is read before the index advances, so the first delta comes from the start
          // index itself.
          delta = data[index];
          advance = true;
      } while (true);
      // The String(byte[], int) constructor uses 0 as the high byte of every char, so each byte
      // maps to one char in the range 0 to 255.
      return new String(result, 0);
  }
}
