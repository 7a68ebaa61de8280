/*
 * Fills two fields of a profile social header view holder from providers given at construction.
 * Each injection takes a fresh value from each provider. A null holder raises a
 * NullPointerException whose message is rebuilt from the byte table. The static factory only calls
 * the constructor.
 */
package unnamed;

import com.dradetor.yak.managers.ProfileManager;
import com.dradetor.yak.ui.adapter.viewholder.profile.ProfileSocialHeaderViewHolder;

import javax.inject.Provider;

public final class ProfileSocialHeaderInjector implements MembersInjector<ProfileSocialHeaderViewHolder> {
    private static final byte[] MASKED = {110, 31, -20, 47, 31, 14, 1, 2, 6, -83, 74, 6, -3, -4, -1, 18, -83, 78, -7, 9,
            -10, 4, 14, 2, -82, 74, 6, 7, -4, -78, 66, -64, 79, 8, -8, 1, -75, 83, -12, 2, 0, 14, -12, 10, -10, 3};
    private final Provider<ProfileManager> profileManagerProvider;
    private final Provider<EndpointConfig2> mendelProvider;

    public ProfileSocialHeaderInjector(Provider<ProfileManager> profileManagerProvider, Provider<EndpointConfig2> mendelProvider) {
        // Asserts run only when assertions are enabled, so with them off a null provider is stored
        // and fails later, on get inside injectMembers.
        assert profileManagerProvider != null;
        this.profileManagerProvider = profileManagerProvider;
        assert mendelProvider != null;
        this.mendelProvider = mendelProvider;
    }

    public static MembersInjector<ProfileSocialHeaderViewHolder> newInstance(Provider<ProfileManager> profileManagerProvider, Provider<EndpointConfig2> mendelProvider) {
        return new ProfileSocialHeaderInjector(profileManagerProvider, mendelProvider);
    }

    @Override
    public void injectMembers(ProfileSocialHeaderViewHolder profileSocialHeaderViewHolder) {
        if (profileSocialHeaderViewHolder == null) {
            // One table byte seeds the index, the length and the start value of the message text.
            byte key = MASKED[40];
            throw new NullPointerException(unmask(key, key, key).intern());
        }
        profileSocialHeaderViewHolder.mProfileManager = this.profileManagerProvider.get();
        profileSocialHeaderViewHolder.mMendel = this.mendelProvider.get();
    }

    // Rebuilds a masked string from MASKED; each byte is a delta to the previous character.
    private static String unmask(short indexSeed, byte lengthSeed, int valueSeed) {
        byte[] bytes = MASKED;
        // Each unit of lengthSeed removes four characters, and each unit of indexSeed moves the
        // start two bytes earlier.
        int length = 43 - lengthSeed * 4;
        int index = 3 - indexSeed * 2;
        int position = 0;
        int value = 67 - valueSeed * 3;
        byte[] result = new byte[length];
        if (bytes == null) {
            value = value + index - 1;
        }
        while (true) {
            // The index moves forward before each read, so the first delta used is the byte just
            // after the seed-derived start.
            index++;
            result[position] = (byte) value;
            if (++position == length) {
                return new String(result, 0);
            }
            // Each next character is the previous one plus the table byte minus one, and only its
            // low eight bits are stored.
            value = value + bytes[index] - 1;
        }
    }
}
