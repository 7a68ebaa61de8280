/*
 * Fills the mMendel field of a ProfileSocialLinkEditViewHolder from a Provider of EndpointConfig2.
 * create and the constructor both store the provider. The provider is checked for null only when
 * assertions are enabled. injectMembers rejects a null holder with a NullPointerException whose
 * message is rebuilt by decodeString from the static table.
 */
package unnamed;

import com.dradetor.yak.ui.adapter.viewholder.profile.ProfileSocialLinkEditViewHolder;

import javax.inject.Provider;

public final class ProfileSocialLinkEditViewHolder_MembersInjector implements MembersInjector<ProfileSocialLinkEditViewHolder> {
    private static final byte[] encodedStrings = {71, 84, 78, -72, 31, 14, 1, 2, 6, -83, 74, 6, -3, -4, -1, 18, -83, 78, -7, 9, -10,
            4, 14, 2, -82, 74, 6, 7, -4, -78, 66, -64, 79, 8, -8, 1, -75, 83, -12, 2, 0, 14, -12, 10, -10, 3};
    /**
     * True when assertions are disabled for this class, and then the constructor skips its null
     * check.
     */
    private static boolean assertionsDisabled;
    private final Provider<EndpointConfig2> provider;

    static {
        boolean z = true;
        if (ProfileSocialLinkEditViewHolder_MembersInjector.class.desiredAssertionStatus()) {
            z = false;
        }
        assertionsDisabled = z;
    }

    public ProfileSocialLinkEditViewHolder_MembersInjector(Provider<EndpointConfig2> provider) {
        // When assertions are disabled, a null provider is stored as is, with no error here.
        if (assertionsDisabled || provider != null) {
            this.provider = provider;
            return;
        }
        throw new AssertionError();
    }

    public static MembersInjector<ProfileSocialLinkEditViewHolder> create(Provider<EndpointConfig2> provider) {
        return new ProfileSocialLinkEditViewHolder_MembersInjector(provider);
    }

    @Override
    public void injectMembers(ProfileSocialLinkEditViewHolder instance) {
        if (instance == null) {
            byte key = (byte) encodedStrings[40];
            throw new NullPointerException(decodeString(key, key, key).intern());
        }
        // Each call asks the provider again, so whether holders share one instance depends on the
        // provider.
        instance.mMendel = this.provider.get();
    }

    // Rebuilds an encoded string: each byte is the previous one plus the next table entry minus 1.
    private static String decodeString(byte alt_key, short key, byte length) {
        // The first byte is key * 2 + 67. index starts at 3 - alt_key * 4, and each later byte
        // adds the next entry minus 1.
        int value = key * 2 + 67;
        int index = 3 - alt_key * 4;
        // The output has length * 3 + 43 bytes, so a length of 0 gives 43 bytes.
        int size = length * 3 + 43;
        byte[] assembledBytes = new byte[size];
        int placeKeyByte = 0;
        while (true) {
            assembledBytes[placeKeyByte] = (byte) value;
            index++;
            placeKeyByte++;
            if (placeKeyByte == size) {
                return new String(assembledBytes, 0);
            }
            value = value + encodedStrings[index] - 1;
        }
    }
}
