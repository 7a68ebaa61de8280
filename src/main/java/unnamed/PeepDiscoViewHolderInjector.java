/*
 * Fills four dependency fields of a PeepDiscoViewHolder from providers held since construction.
 * create and the constructor only store the providers, and when assertions are enabled for this
 * class a null provider makes the constructor throw AssertionError. Each injectMembers call asks
 * every provider for a value via get, so the holder receives whatever each provider hands out at
 * that moment. A null holder instead raises a NullPointerException whose message decode rebuilds
 * from encodedBytes.
 */
package unnamed;

import android.support.v4.content.LocalBroadcastManager;

import com.dradetor.yak.managers.ProfileManager;
import com.dradetor.yak.ui.adapter.viewholder.peepdisco.PeepDiscoViewHolder;

import javax.inject.Provider;

public final class PeepDiscoViewHolderInjector implements MembersInjector<PeepDiscoViewHolder> {
  /**
   * Serves both as the source of decode's byte deltas and, through chosen entries, as decode's own
   * arguments, so editing any entry can change the message text and its length.
   */
  private static final byte[] encodedBytes = {18, 47, 40, -66, 31, 14, 1, 2, 6, -83, 74, 6, -3, -4, -1, 18, -83, 78, -7, 9, -10, 4, 14, 2,
      -82, 74, 6, 7, -4, -78, 66, -64, 79, 8, -8, 1, -75, 83, -12, 2, 0, 14, -12, 10, -10, 3};
  private static final boolean assertionsOff;
  private final Provider<Analytics> analytics;
  private final Provider<ProfileManager> profileManager;
  private final Provider<EndpointConfig2> mendel;
  private final Provider<LocalBroadcastManager> localBroadcastManager;

  static {
    // desiredAssertionStatus is true when assertions are enabled for this class; assertionsOff
    // then being false makes every null check in the constructor take effect.
    assertionsOff = !PeepDiscoViewHolderInjector.class.desiredAssertionStatus();
  }

  public PeepDiscoViewHolderInjector(Provider<Analytics> analytics, Provider<ProfileManager> profileManager, Provider<EndpointConfig2> mendel, Provider<LocalBroadcastManager> localBroadcastManager) {
    if ((assertionsOff) || (analytics != null)) {
      this.analytics = analytics;
      if ((assertionsOff) || (profileManager != null)) {
        this.profileManager = profileManager;
        if ((assertionsOff) || (mendel != null)) {
          this.mendel = mendel;
          if ((assertionsOff) || (localBroadcastManager != null)) {
            this.localBroadcastManager = localBroadcastManager;
          } else {
            throw new AssertionError();
          }
        } else {
          throw new AssertionError();
        }
      } else {
        throw new AssertionError();
      }
    } else {
      throw new AssertionError();
    }
  }

  public static MembersInjector<PeepDiscoViewHolder> create(Provider<Analytics> analytics, Provider<ProfileManager> profileManager, Provider<EndpointConfig2> mendel, Provider<LocalBroadcastManager> localBroadcastManager) {
    return new PeepDiscoViewHolderInjector(analytics, profileManager, mendel, localBroadcastManager);
  }

  @Override
  public void injectMembers(PeepDiscoViewHolder instance) {
    if (instance != null) {
      instance.mAnalytics = this.analytics.get();
      instance.mProfileManager = this.profileManager.get();
      instance.mMendel = this.mendel.get();
      instance.mLocalBroadcastManager = this.localBroadcastManager.get();
    } else {
      // intern returns the pooled copy of the decoded string.
      throw new NullPointerException(decode(encodedBytes[40], encodedBytes[40], encodedBytes[14]).intern());
    }
  }

  // Decodes a message from encodedBytes.
  private static String decode(int valueSeed, int lengthSeed, short offset) {
    byte[] encoded = encodedBytes;
    // First character code falls by four per valueSeed step: a valueSeed of 2 gives 67 - 8 = 59.
    int value = 67 - valueSeed * 4;
    int pos = -1;
    int index = offset + 4;
    // Message length: a lengthSeed of 1 gives 41 bytes, so last is 40.
    byte[] out = new byte[43 - lengthSeed * 2];
    int last = out.length - 1;

    if (encoded == null) {
      value = index + value - 1;
    }
    while (true) {
      pos++;
      // index is advanced before each delta read, so the first delta comes from offset + 5.
      index++;
      out[pos] = ((byte) value);
      if (pos == last) {
        // With hibyte 0 this constructor maps each byte b to the char (b & 0xFF), one char per
        // byte.
        return new String(out, 0);
      }
      // Each next character code is the previous one plus the table entry minus one, so 59
      // followed by a delta of 6 yields 64.
      value = value + encoded[index] - 1;
    }
  }

}
