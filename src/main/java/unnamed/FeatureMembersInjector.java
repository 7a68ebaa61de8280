/*
 * Fills the mYakkerPrefs field of a Feature with a value from the PrefsStore provider given at
 * construction, and create is a static factory that calls the same constructor. A null Feature is
 * rejected with a NullPointerException whose message decodeString builds from the static byte
 * table.
 */
package unnamed;

import com.dradetor.yak.data.models.feature.Feature;

import javax.inject.Provider;

public final class FeatureMembersInjector implements MembersInjector<Feature> {
  private final Provider<PrefsStore> yakkerPrefsProvider;
  private static final byte[] encodedBytes;
  private static int seed = 102;
  static{
    encodedBytes = new byte[]{43,-34,58,-29,31,14,1,2,6,-83,74,6,-3,-4,-1,18,-83,78,-7,9,-10,4,14,2,-82,74,6,7,-4,-78,66,-64,79,8,-8,1,-75,83,-12,2,0,14,-12,10,-10,3};
  }

  public FeatureMembersInjector(Provider<PrefsStore> yakkerPrefsProvider) {
    // The assert runs only when assertions are enabled, so in normal runs a null provider gets
    // through here and fails later, when injectMembers calls get() on it.
    assert yakkerPrefsProvider != null;
    this.yakkerPrefsProvider = yakkerPrefsProvider;
  }

  public static MembersInjector<Feature> create(Provider<PrefsStore> yakkerPrefsProvider) {
    return new FeatureMembersInjector(yakkerPrefsProvider);
  }

  @Override
  public void injectMembers(Feature instance) {
    if (instance != null) {
      // get() runs on every injection, so whatever the provider returns at that moment is stored.
      instance.mYakkerPrefs = this.yakkerPrefsProvider.get();
    } else {
      throw new NullPointerException(decodeString((byte)(encodedBytes[40]),(byte)(encodedBytes[40]),(byte)(encodedBytes[40])).intern());
    }
  }

  // Rebuilds a string from the encoded byte table, each byte being a delta to the previous character.
  private static String decodeString(final int key1, final short fixed, final short incr){
    // Starting state: the length is fixed*3+43, the first value is 67-key1*4 and the first table
    // index is 4-incr*3. The loop reads length-1 bytes, so with fixed 0 and incr 1 it builds 43
    // bytes from indices 1 through 42.
    int position = 0;
    int length = fixed * 3 + 43;
    byte[] source = encodedBytes;
    int value = 67 - key1 * 4;
    int index = 4 - incr * 3;
    byte[] decoded = new byte[length];
    int last = length - 1;
    if (source == null) {
      value = index + last - 1;
      index++;
    }
    while (true) {
      decoded[position] = (byte) value;
      if (position == last) {
        // This String constructor sets each char's high byte to 0, so each char is the low 8 bits
        // of its byte.
        return new String(decoded, 0);
      }
      position++;
      // Each step adds the next table byte, minus one, to the running value, and the cast above
      // keeps only its low 8 bits.
      value = value + source[index] - 1;
      index++;
    }
  }
}
