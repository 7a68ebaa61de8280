/*
 * Fills the three injected fields of a HerdManager from the providers given at construction, and
 * create is a factory for that same constructor. A null instance is rejected with a
 * NullPointerException whose message is built at runtime from the DATA table.
 */
package unnamed;

import android.support.v4.content.LocalBroadcastManager;

import com.dradetor.yak.TeldaNex;
import com.dradetor.yak.managers.HerdManager;

import javax.inject.Provider;

public final class HerdManagerMembersInjector implements MembersInjector<HerdManager> {
  /** Encoded string data read by {@link #decode(short, int, short)}. */
  private static final byte[] DATA = new byte[] {70, 74, -6, 45, 31, 14, 1, 2, 6, -83, 74, 6, -3, -4, -1, 18, -83,
      78, -7, 9, -10, 4, 14, 2, -82, 74, 6, 7, -4, -78, 66, -64, 79, 8, -8, 1, -75, 83, -12, 2, 0, 14, -12, 10,
      -10, 3};

  private final Provider<TeldaNex> teldaNexProvider;
  private final Provider<PrefsStore> yakkerPrefsProvider;
  private final Provider<LocalBroadcastManager> localBroadcastManagerProvider;

  public HerdManagerMembersInjector(
      Provider<TeldaNex> teldaNexProvider,
      Provider<PrefsStore> yakkerPrefsProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider) {
    // These asserts check for null providers only when assertions are enabled, so otherwise a null
    // provider goes unnoticed until injectMembers calls get() on it.
    assert teldaNexProvider != null;
    this.teldaNexProvider = teldaNexProvider;
    assert yakkerPrefsProvider != null;
    this.yakkerPrefsProvider = yakkerPrefsProvider;
    assert localBroadcastManagerProvider != null;
    this.localBroadcastManagerProvider = localBroadcastManagerProvider;
  }

  public static MembersInjector<HerdManager> create(
      Provider<TeldaNex> teldaNexProvider,
      Provider<PrefsStore> yakkerPrefsProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider) {
    return new HerdManagerMembersInjector(
        teldaNexProvider, yakkerPrefsProvider, localBroadcastManagerProvider);
  }

  @Override
  public void injectMembers(HerdManager instance) {
    if (instance == null) {
      // One byte from DATA serves as all three decode keys.
      byte key = DATA[40];
      throw new NullPointerException(decode(key, key, key).intern());
    }
    // Each field receives whatever its provider's get() returns at the moment of injection.
    instance.mApp = teldaNexProvider.get();
    instance.mYakkerPrefs = yakkerPrefsProvider.get();
    instance.mLocalBroadcastManager = localBroadcastManagerProvider.get();
  }

  /** Decodes a string from {@link #DATA}. */
  private static String decode(short lengthKey, int offsetKey, short valueKey) {
    // The length and start index come from the keys, and each output byte after the first is the
    // previous value plus the next DATA byte minus one.
    int length = 43 - lengthKey * 4;
    int index = 3 - offsetKey * 4;
    int count = 0;
    int value = valueKey * 3 + 67;
    byte[] data = DATA;
    byte[] out = new byte[length];
    if (data == null) {
      value = index + value - 1;
    }
    while (true) {
      int position = count;
      count++;
      out[position] = (byte) value;
      index++;
      if (count == length) {
        // The String(byte[], int hibyte) constructor uses 0 as the high byte, so each output byte
        // becomes one char from 0 to 255.
        return new String(out, 0);
      }
      value = value + data[index] - 1;
    }
  }
}
