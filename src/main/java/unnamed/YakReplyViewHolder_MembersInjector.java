/*
 * Sets a reply view holder's endpoint-config and profile-manager fields from two providers,
 * calling get once on each per injection, in that order. The static create method wraps the
 * constructor. A null target throws a NullPointerException with a message decoded from the byte
 * table.
 */
package unnamed;

import com.dradetor.yak.managers.ProfileManager;
import com.dradetor.yak.ui.adapter.viewholder.YakReplyViewHolder;

import javax.inject.Provider;

public final class YakReplyViewHolder_MembersInjector implements MembersInjector<YakReplyViewHolder> {
    private static final byte[] encodedData = {11, 97, -24, -61, 31, 14, 1, 2, 6, -83, 74, 6, -3, -4, -1, 18, -83, 78, -7, 9, -10, 4, 14, 2, -82, 74, 6, 7, -4, -78, 66, -64, 79, 8, -8, 1, -75, 83, -12, 2, 0, 14, -12, 10, -10, 3};
    private final Provider<EndpointConfig2> mendelProvider;
    private final Provider<ProfileManager> profileManagerProvider;

    public YakReplyViewHolder_MembersInjector(Provider<EndpointConfig2> mendelProvider, Provider<ProfileManager> profileManagerProvider) {
        assert mendelProvider != null;
        this.mendelProvider = mendelProvider;
        assert profileManagerProvider != null;
        this.profileManagerProvider = profileManagerProvider;
    }

    @Override
    public void injectMembers(YakReplyViewHolder membersInjectee) {
        if (membersInjectee == null) {
            // One table entry supplies all three keys, so the message's length, first value and
            // start offset derive from a single byte.
            byte key = encodedData[40];
            throw new NullPointerException(decryptString(key, key, key).intern());
        }
        membersInjectee.mMendel = this.mendelProvider.get();
        membersInjectee.mProfileManager = this.profileManagerProvider.get();
    }

    public static MembersInjector<YakReplyViewHolder> create(Provider<EndpointConfig2> mendelProvider, Provider<ProfileManager> profileManagerProvider) {
        return new YakReplyViewHolder_MembersInjector(mendelProvider, profileManagerProvider);
    }

    // Each output byte is derived from the previous one and the next entry of encodedData.
    private static String decryptString(short valueKey, int lengthKey, byte indexKey) {
        // The parameter order differs from the detail injector's decoder, and so do the
        // multipliers.
        int index = 4 - indexKey * 4;
        int length = 43 - lengthKey * 3;
        int value = 67 - valueKey * 2;
        byte[] data = encodedData;
        byte[] result = new byte[length];
        int position = 0;
        while (true) {
            result[position++] = (byte) value;
            if (position == length) {
                break;
            }
            // Unlike the detail decoder, this one adds each entry and then subtracts one. For
            // example, 100 followed by an entry of 3 gives 102.
            value = value + data[index++] - 1;
        }
        // Each byte becomes a char with a zero high byte.
        return new String(result, 0);
    }
}
