/*
 * Fills the profile manager and mendel fields of a ProfilePhotoViewHolder from two providers,
 * calling get on each per injectMembers call. The constructor stores both providers and, when
 * assertions are enabled for this class, rejects either null with AssertionError. A null holder
 * yields a NullPointerException whose message decode rebuilds from encodedBytes, taking its
 * arguments from one entry of that table.
 */
package unnamed;

import com.dradetor.yak.managers.ProfileManager;
import com.dradetor.yak.ui.adapter.viewholder.profile.ProfilePhotoViewHolder;

import javax.inject.Provider;

public final class ProfilePhotoViewHolderInjector implements MembersInjector<ProfilePhotoViewHolder> {
  private static final byte[] encodedBytes;
  private static boolean assertionsOff;
  private final Provider<ProfileManager> profileManager;
  private final Provider<EndpointConfig2> mendel;

  static {
    // Assigned in the static initializer ahead of assertionsOff, so both are set before any
    // constructor or decode runs.
    encodedBytes = new byte[]{86, -97, 0, -88, 31, 14, 1, 2, 6, -83, 74, 6, -3, -4, -1, 18, -83, 78, -7, 9, -10, 4, 14, 2,
        -82, 74, 6, 7, -4, -78, 66, -64, 79, 8, -8, 1, -75, 83, -12, 2, 0, 14, -12, 10, -10, 3};
    assertionsOff = !ProfilePhotoViewHolderInjector.class.desiredAssertionStatus();
  }

  public ProfilePhotoViewHolderInjector(Provider<ProfileManager> profileManager, Provider<EndpointConfig2> mendel) {
    if ((assertionsOff) || (profileManager != null)) {
      this.profileManager = profileManager;
      if ((assertionsOff) || (mendel != null)) {
        this.mendel = mendel;
      } else {
        throw new AssertionError();
      }
    } else {
      throw new AssertionError();
    }
  }

  public static MembersInjector<ProfilePhotoViewHolder> create(Provider<ProfileManager> profileManager, Provider<EndpointConfig2> mendel) {
    return new ProfilePhotoViewHolderInjector(profileManager, mendel);
  }

  @Override
  public void injectMembers(ProfilePhotoViewHolder instance) {
    if (instance != null) {
      instance.mProfileManager = this.profileManager.get();
      instance.mMendel = this.mendel.get();
    } else {
      throw new NullPointerException(decode(encodedBytes[2], encodedBytes[2], encodedBytes[2]).intern());
    }
  }

  // Decodes a message from encodedBytes.
  private static String decode(byte lengthSeed, short offset, byte valueSeed) {
    // Start index grows by four per offset step: offset 1 begins at 8, and here the first delta is
    // read at exactly this index because index advances only after each read.
    int index = offset * 4 + 4;
    int value = valueSeed * 2 + 67;
    // A lengthSeed of 3 gives 37 bytes; a result below zero would make this allocation throw
    // NegativeArraySizeException.
    byte[] out = new byte[43 - lengthSeed * 2];
    byte[] encoded = encodedBytes;
    int pos = -1;
    int last = out.length - 1;

    if (encoded == null) {
      value = value + index - 1;
      index++;
    }
    while (true) {
      pos++;
      out[pos] = ((byte) value);
      if (pos == last) {
        return new String(out, 0);
      }
      // Next character code is the previous one plus the table entry minus one.
      value = value + encoded[index] - 1;
      index++;
    }
  }

}
