/*
 * Fills the profile manager and mendel fields of a ProfileHeaderViewHolder from two providers,
 * calling get on each per injectMembers call. The constructor stores the providers and, with
 * assertions enabled for this class, throws AssertionError for either null. A null holder yields a
 * NullPointerException whose message decode rebuilds from encodedBytes, using an entry of that
 * same table for all three arguments.
 */
package unnamed;

import com.dradetor.yak.managers.ProfileManager;
import com.dradetor.yak.ui.adapter.viewholder.profile.ProfileHeaderViewHolder;

import javax.inject.Provider;

public final class ProfileHeaderViewHolderInjector implements MembersInjector<ProfileHeaderViewHolder> {
  private static final byte[] encodedBytes = {63, -34, 53, 93, 31, 14, 1, 2, 6, -83, 74, 6, -3, -4, -1, 18, -83, 78, -7, 9, -10,
      4, 14, 2, -82, 74, 6, 7, -4, -78, 66, -64, 79, 8, -8, 1, -75, 83, -12, 2, 0, 14, -12, 10, -10, 3};
  private static final boolean assertionsOff;
  private final Provider<ProfileManager> profileManager;
  private final Provider<EndpointConfig2> mendel;

  static {
    assertionsOff = !ProfileHeaderViewHolderInjector.class.desiredAssertionStatus();
  }

  public ProfileHeaderViewHolderInjector(Provider<ProfileManager> profileManager, Provider<EndpointConfig2> mendel) {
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

  public static MembersInjector<ProfileHeaderViewHolder> create(Provider<ProfileManager> profileManager, Provider<EndpointConfig2> mendel) {
    return new ProfileHeaderViewHolderInjector(profileManager, mendel);
  }

  @Override
  public void injectMembers(ProfileHeaderViewHolder instance) {
    if (instance != null) {
      instance.mProfileManager = this.profileManager.get();
      instance.mMendel = this.mendel.get();
    } else {
      // All three arguments come from the same table entry, so that one value fixes the start
      // index, the length and the first character.
      throw new NullPointerException(decode(encodedBytes[40], encodedBytes[40], encodedBytes[40]).intern());
    }
  }

  // Decodes a message from encodedBytes.
  private static String decode(int offset, short lengthSeed, int valueSeed) {
    // First character code rises with valueSeed: a valueSeed of 1 gives 69.
    int value = valueSeed * 2 + 67;
    // The start index falls as offset grows; an offset of 0 makes the first delta read index 4,
    // and every later read must stay inside the 46-entry table.
    int index = 3 - offset * 3;
    byte[] encoded = encodedBytes;
    int length = 43 - lengthSeed * 2;
    int pos = -1;
    byte[] out = new byte[length];
    int last = length - 1;

    if (encoded == null) {
      value = index + last - 1;
    }
    while (true) {
      pos++;
      index++;
      out[pos] = ((byte) value);
      if (pos == last) {
        return new String(out, 0);
      }
      // Each step adds the table entry minus one to the previous character code.
      value = value + encoded[index] - 1;
    }
  }

}
