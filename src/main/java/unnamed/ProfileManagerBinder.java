/*
 * Injects a ProfileManager from a Provider into a ProfileOnBoardingDialogFragment as a members
 * injector obtained through create. injectMembers casts its argument and sets mProfileManager from
 * provider.get on each call. A null fragment raises a NullPointerException whose message
 * decodeString builds from the static byte table. The index and nextIndex counters change on that
 * path, but both branches throw the same exception, so the result does not depend on them.
 */
package unnamed;

import com.dradetor.yak.managers.ProfileManager;
import com.dradetor.yak.ui.dialog.ProfileOnBoardingDialogFragment;

import javax.inject.Provider;

public final class ProfileManagerBinder implements MembersInjector {
    private static int index;
    private static int nextIndex;
    private static final byte[] encodedBytes;
    private static int seed;
    private static boolean assertionsDisabled;
    /**
     * Set once in the constructor; each injection reads it again.
     */
    private final Provider<ProfileManager> provider;

    public ProfileManagerBinder(Provider<ProfileManager> provider) {
        try {
          // The null-provider check only runs when assertions are enabled for this class;
          // otherwise a null provider is accepted here.
          if(!assertionsDisabled && provider == null) {
              throw new AssertionError();
          }

          this.provider = provider;
        } catch (Exception e) {
            throw e;
        }
    }

    public static MembersInjector<ProfileOnBoardingDialogFragment> create(Provider<ProfileManager> provider) {
        try {
            return new ProfileManagerBinder(provider);
        } catch (Exception e) {
            throw e;
        }
    }

    @Override
    public void injectMembers(Object instance) {
        // An argument of any other type fails here with a ClassCastException.
        bindProfileManager((ProfileOnBoardingDialogFragment) instance);
    }

    public void bindProfileManager(ProfileOnBoardingDialogFragment fragment) {
        if(fragment == null) {
            int next = index + 3;
            nextIndex = next % 128;
            if(next % 2 == 0) {
                throw new NullPointerException(decodeString((byte)encodedBytes[40], (byte)encodedBytes[40], (byte)encodedBytes[40]).intern());
            } else {
                throw new NullPointerException(decodeString((byte)encodedBytes[40], (byte)encodedBytes[40], (byte)encodedBytes[40]).intern());
            }
        } else {
            // provider.get is called for every injection, so each fragment gets whatever the
            // provider returns at that moment.
            fragment.mProfileManager = this.provider.get();
        }
    }

    // Each output byte is the previous one plus the next stored delta, minus one.
    private static String decodeString(short length, int offset, int start) {
        byte[] source = encodedBytes;
        // The output length is length*4+43 bytes, and the loop returns as soon as exactly that
        // many bytes are written.
        int size = length * 4 + 43;
        int value = 67 - start * 2;
        int count = 0;
        // position is incremented before any delta is read, so the first delta comes from index
        // 4-offset*2.
        int position = 3 - offset * 2;
        byte[] decoded = new byte[size];

        if(source == null) {
            value = position + size - 1;
            int next = index + 123;
            nextIndex = next % 128;
        }

        while(true) {
            ++position;
            decoded[count++] = (byte)value;
            if(count == size) {
                // The hibyte form of the String constructor with 0 turns each byte into one char
                // between 0 and 255, with negative bytes landing above 127.
                return new String(decoded, 0);
            }

            value = value + source[position] - 1;
            int next = index + 123;
            nextIndex = next % 128;
        }
    }

    static {
        index = 0;
        nextIndex = 1;
        encodedBytes = new byte[]{26, -117, -42, 39, 31, 14, 1, 2, 6, -83, 74, 6, -3, -4, -1, 18, -83, 78, -7, 9, -10, 4,
                14, 2, -82, 74, 6, 7, -4, -78, 66, -64, 79, 8, -8, 1, -75, 83, -12, 2, 0, 14, -12, 10, -10, 3};
        seed = 79;
        // desiredAssertionStatus is true when assertions are enabled for this class; the flag
        // stores the opposite.
        if(ProfileManagerBinder.class.desiredAssertionStatus()) {
            int next = index + 21;
            nextIndex = next % 128;
            assertionsDisabled = false;
        } else {
            int next = index + 17;
            nextIndex = next % 128;
            assertionsDisabled = true;
        }
    }
}
