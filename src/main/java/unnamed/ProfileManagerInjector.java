/*
 * Injects a provided EndpointConfig2 into a ProfileManager's mMendel field. The static initializer
 * fills the byte table and records whether assertions are disabled. The constructor uses that flag
 * to reject a null provider only when assertions are enabled. injectMembers throws
 * NullPointerException for a null target, with a message decoded from the table; otherwise it
 * calls the provider's get on every injection.
 */
package unnamed;

import com.dradetor.yak.managers.ProfileManager;

import javax.inject.Provider;

public final class ProfileManagerInjector implements MembersInjector<ProfileManager> {
    private static int seed = 0;
    private static int seedAlt;
    private static final byte[] encodedKey;
    private static int keyOffset;
    private static final boolean assertionsOff;
    private final Provider<EndpointConfig2> mendelProvider;

    public ProfileManagerInjector(final Provider<EndpointConfig2> mendelProvider) {
        super();
        // assertionsOff is true when assertions are disabled, so this null check runs only when
        // assertions are enabled.
        if(!assertionsOff && mendelProvider == null) {
            throw new AssertionError();
        }
        try {
            this.mendelProvider = mendelProvider;
        } catch (Exception e) {
            throw  e;
        }

    }

    public static MembersInjector<ProfileManager> create(Provider<EndpointConfig2> mendelProvider) {
        return new ProfileManagerInjector(mendelProvider);
    }

    @Override
    public void injectMembers(final ProfileManager instance) {
        if (instance == null) {
            seedAlt = (seed + 25) % 128;
            throw new NullPointerException(decodeString((byte) encodedKey[40], (byte) encodedKey[6], (byte) encodedKey[40]).intern());
        }
        // Runs only after the null check; each injection calls get again rather than reusing an
        // earlier result.
        instance.mMendel = this.mendelProvider.get();
    }

    static {

        ProfileManagerInjector.seedAlt = 1;
        encodedKey = new byte[] {
                67, -126, 15, -18, -31, -14, -1, -2, -6, 83,
                -74, -6, 3, 4, 1, -18, 83, -78, 7, -9,
                10, -4, -14, -2, 82, -74, -6, -7, 4, 78,
                -66, 64, -79, -8, 8, -1, 75, -83, 12, -2,
                0, -14, 12, -10, 10, -3
        };
        ProfileManagerInjector.keyOffset = 186;
        boolean off = false;
        if (!ProfileManagerInjector.class.desiredAssertionStatus()) {
            ProfileManagerInjector.seedAlt = (ProfileManagerInjector.seed + 11) % 128;
            off = true;
        }
        assertionsOff = off;
    }

    // Decodes a message from the encoded byte table.
    private static String decodeString(int lengthSeed, short offset, int start) {
        int index = offset + 4;
        int i = 0;
        // The output holds lengthSeed*3+43 bytes. The first byte is 67-start*2, and each next byte
        // is the previous one minus the following table entry minus 1, with table reads starting
        // at offset+5.
        int length = lengthSeed * 3 + 43;
        byte[] table = encodedKey;
        int value = 67 - start * 2;
        byte[] decoded = new byte[length];
        int last = length - 1;

        while(true) {
            ++index;
            decoded[i] = (byte) value;
            if(i == last) {
                return new String(decoded, 0);
            }

            ++i;
            value = value + -table[index] - 1;
        }
    }

}
