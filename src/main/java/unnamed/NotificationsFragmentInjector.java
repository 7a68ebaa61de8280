/*
 * Fills the preferences, network bridge and profile manager fields of a NotificationsFragment from
 * three providers supplied at construction. injectMembers must receive a non-null fragment. Each
 * call invokes get() on every provider again instead of keeping earlier results.
 */
package unnamed;

import com.dradetor.yak.NetworkBridge;
import com.dradetor.yak.managers.ProfileManager;
import com.dradetor.yak.ui.fragment.NotificationsFragment;

import javax.inject.Provider;

public final class NotificationsFragmentInjector implements MembersInjector<NotificationsFragment> {
	private final Provider<PrefsStore> yakkerPrefsProvider;
	private final Provider<NetworkBridge> networkBridgeProvider;
	private final Provider<ProfileManager> profileManagerProvider;

	public NotificationsFragmentInjector(Provider<PrefsStore> yakkerPrefsProvider, Provider<NetworkBridge> networkBridgeProvider, Provider<ProfileManager> profileManagerProvider) {
		// These checks run only when Java assertions are enabled. Otherwise a null provider fails
		// later, at its get() call in injectMembers.
		assert yakkerPrefsProvider != null;
		this.yakkerPrefsProvider = yakkerPrefsProvider;
		assert networkBridgeProvider != null;
		this.networkBridgeProvider = networkBridgeProvider;
		assert profileManagerProvider != null;
		this.profileManagerProvider = profileManagerProvider;
	}

	public static MembersInjector<NotificationsFragment> create(Provider<PrefsStore> yakkerPrefsProvider, Provider<NetworkBridge> networkBridgeProvider, Provider<ProfileManager> profileManagerProvider) {
		return new NotificationsFragmentInjector(yakkerPrefsProvider, networkBridgeProvider, profileManagerProvider);
	}

	@Override
	public void injectMembers(NotificationsFragment instance) {
		if (instance == null) {
			// The same byte is passed as all three decode arguments, so their order does not
			// matter here.
			byte seed = encodedBytes[40];
			throw new NullPointerException(decode(seed, seed, seed).intern());
		}
		instance.mYakkerPrefs = this.yakkerPrefsProvider.get();
		instance.networkBridge = this.networkBridgeProvider.get();
		instance.mProfileManager = this.profileManagerProvider.get();
	}

	private static final byte[] encodedBytes = {
			81, -9, -122, -123, 31, 14, 1, 2, 6, -83, 74, 6, -3, -4, -1, 18,
			-83, 78, -7, 9, -10, 4, 14, 2, -82, 74, 6, 7, -4, -78, 66, -64,
			79, 8, -8, 1, -75, 83, -12, 2, 0, 14, -12, 10, -10, 3
	};

	// Decodes a string from encodedBytes.
	private static String decode(short keyOffset, byte positionOffset, byte lengthOffset) {
		// Output length is 43 - 2*lengthOffset. Each byte after the first adds encoded[pos] - 1 to
		// the running key, reading from index 4*positionOffset + 4 onward. A run longer than the
		// array throws ArrayIndexOutOfBoundsException.
		int length = 43 - lengthOffset * 2;
		int key = keyOffset * 4 + 67;
		int pos = positionOffset * 4 + 4;
		byte[] encoded = encodedBytes;
		byte[] decoded = new byte[length];
		int decodedIndex = -1;
		if (encoded == null) {
			key = key + pos - 1;
			pos++;
		}
		while (true) {
			decodedIndex++;
			decoded[decodedIndex] = (byte) key;
			if (decodedIndex == length - 1) {
				break;
			}
			key = key + encoded[pos] - 1;
			pos++;
		}
		return new String(decoded, 0);
	}
}
