/*
 * Fills the dependency fields of a MyProfileFragment from seven javax.inject providers. The static
 * create factory builds an injector that keeps the providers, and each later injectMembers call
 * asks every provider for a value and writes it into the fragment. A provider's own binding
 * decides whether fragments share an instance. A null fragment is rejected with a
 * NullPointerException whose message is built from the static byte table by decryptString.
 */
package unnamed;

import android.support.v4.content.LocalBroadcastManager;

import com.dradetor.yak.NetworkBridge;
import com.dradetor.yak.managers.ProfileManager;
import com.dradetor.yak.ui.fragment.BaseFragment;
import com.dradetor.yak.ui.fragment.MyProfileFragment;

import javax.inject.Provider;

public final class MyProfileFragmentMembersInjector implements MembersInjector<MyProfileFragment> {
  /**
   * injectMembers calls get() on this provider twice for each fragment, once for each of its two
   * mYakkerPrefs assignments.
   */
  private final Provider<PrefsStore> yakkerPrefsProvider;

  private final Provider<NetworkBridge> networkBridgeProvider;

  private final Provider<LoaderFactory> loaderFactoryProvider;

  private final Provider<EndpointConfig2> mendelProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<LocalBroadcastManager> localBroadcastManagerProvider;

  /**
   * Used twice: one entry supplies the key for the null-fragment message, and the entries are the
   * per-character deltas in decryptString; the static block fills it at class initialization,
   * before either can read it.
   */
  private static final byte[] encodedBytes;

  public MyProfileFragmentMembersInjector(
      Provider<PrefsStore> yakkerPrefsProvider,
      Provider<NetworkBridge> networkBridgeProvider,
      Provider<LoaderFactory> loaderFactoryProvider,
      Provider<EndpointConfig2> mendelProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<Analytics> analyticsProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and throws at its first get() call.
    assert yakkerPrefsProvider != null;
    this.yakkerPrefsProvider = yakkerPrefsProvider;
    assert networkBridgeProvider != null;
    this.networkBridgeProvider = networkBridgeProvider;
    assert loaderFactoryProvider != null;
    this.loaderFactoryProvider = loaderFactoryProvider;
    assert mendelProvider != null;
    this.mendelProvider = mendelProvider;
    assert profileManagerProvider != null;
    this.profileManagerProvider = profileManagerProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert localBroadcastManagerProvider != null;
    this.localBroadcastManagerProvider = localBroadcastManagerProvider;
  }

  /**
   * Only forwards its arguments to the constructor, so callers see the MembersInjector type rather
   * than this class.
   */
  public static MembersInjector<MyProfileFragment> create(
      Provider<PrefsStore> yakkerPrefsProvider,
      Provider<NetworkBridge> networkBridgeProvider,
      Provider<LoaderFactory> loaderFactoryProvider,
      Provider<EndpointConfig2> mendelProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<Analytics> analyticsProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider) {
    return new MyProfileFragmentMembersInjector(
        yakkerPrefsProvider,
        networkBridgeProvider,
        loaderFactoryProvider,
        mendelProvider,
        profileManagerProvider,
        analyticsProvider,
        localBroadcastManagerProvider);
  }

  @Override
  public void injectMembers(MyProfileFragment instance) {
    // Checked before any provider is called; the same table byte is passed as offset, size and
    // seed, and intern returns the pooled copy of the built message.
    if (instance == null) {
      byte key = encodedBytes[40];
      throw new NullPointerException(decryptString(key, key, key).intern());
    }
    ((BaseFragment) instance).mYakkerPrefs = yakkerPrefsProvider.get();
    instance.networkBridge = networkBridgeProvider.get();
    instance.mLoaderFactory = loaderFactoryProvider.get();
    instance.mMendel = mendelProvider.get();
    instance.mProfileManager = profileManagerProvider.get();
    instance.mAnalytics = analyticsProvider.get();
    instance.mLocalBroadcastManager = localBroadcastManagerProvider.get();
    instance.mYakkerPrefs = yakkerPrefsProvider.get();
  }

  static {
    encodedBytes = new byte[] {
			(byte) 0x1A, 
			(byte) 0x8B, 
			(byte) 0xD6, 
			(byte) 0x27, 
			(byte) 0x1F, 
			(byte) 0x0E, 
			(byte) 0x01, 
			(byte) 0x02, 
			(byte) 0x06, 
			(byte) 0xAD, 
			(byte) 0x4A, 
			(byte) 0x06, 
			(byte) 0xFD, 
			(byte) 0xFC, 
			(byte) 0xFF, 
			(byte) 0x12, 
			(byte) 0xAD, 
			(byte) 0x4E, 
			(byte) 0xF9, 
			(byte) 0x09, 
			(byte) 0xF6, 
			(byte) 0x04, 
			(byte) 0x0E, 
			(byte) 0x02, 
			(byte) 0xAE, 
			(byte) 0x4A, 
			(byte) 0x06, 
			(byte) 0x07, 
			(byte) 0xFC, 
			(byte) 0xB2, 
			(byte) 0x42, 
			(byte) 0xC0, 
			(byte) 0x4F, 
			(byte) 0x08, 
			(byte) 0xF8, 
			(byte) 0x01, 
			(byte) 0xB5, 
			(byte) 0x53, 
			(byte) 0xF4, 
			(byte) 0x02, 
			(byte) 0x00, 
			(byte) 0x0E, 
			(byte) 0xF4, 
			(byte) 0x0A, 
			(byte) 0xF6, 
			(byte) 0x03
    };
  }

  // Decodes an obfuscated string: each character is the previous one plus the next table entry minus one.
  private static String decryptString(short offset, int size, short seed) {
    // Builds a string of size*4+43 bytes: the first byte is 67-2*seed, and each later byte adds
    // table[position]-1 after pre-incrementing position, which starts at 3-3*offset. Size 1 gives
    // 47 bytes and reads 46 entries from position+1 onward, so position+length-1 must stay inside
    // the table or an ArrayIndexOutOfBoundsException is thrown.
    byte[] table = encodedBytes;
    int index = 0;
    int position = 3 - offset * 3;
    int value = 67 - seed * 2;
    // Grows by four per unit of size: size 0 yields 43 bytes and size 2 yields 51.
    int length = size * 4 + 43;
    byte[] data = new byte[length];
    while (true) {
      data[index] = (byte) value;
      // Returns as soon as length bytes are written, so the table is read exactly length-1 times.
      if (++index == length) {
        // This String constructor makes each byte the low eight bits of a char with a zero high
        // byte, so bytes 0x80 and above become chars 128 to 255, not negative values or UTF-8
        // sequences.
        return new String(data, 0);
      }
      position++;
      // The running value is an int and is truncated only when stored, so each stored character
      // wraps modulo 256.
      value = value + table[position] - 1;
    }
  }

}
