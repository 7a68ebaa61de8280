/*
 * Fills a detail view holder's three fields from three providers. Each injection calls get once on
 * each provider, in this order: endpoint config, profile manager, analytics. The static create
 * method only wraps the constructor. A null target throws a NullPointerException whose message
 * decryptString builds at run time from the byte table.
 */
package unnamed;

import com.dradetor.yak.managers.ProfileManager;
import com.dradetor.yak.ui.adapter.viewholder.YakDetailViewHolder;

import javax.inject.Provider;

public final class YakDetailViewHolder_MembersInjector implements MembersInjector<YakDetailViewHolder> {
    private static final byte[] encodedData = {26, -117, -42, 39, -31, -14, -1, -2, -6, 83, -74, -6, 3, 4, 1, -18, 83, -78, 7, -9, 10, -4, -14, -2, 82, -74, -6, -7, 4, 78, -66, 64, -79, -8, 8, -1, 75, -83, 12, -2, 0, -14, 12, -10, 10, -3};
    private final Provider<Analytics> analyticsProvider;
    private final Provider<EndpointConfig2> mendelProvider;
    private final Provider<ProfileManager> profileManagerProvider;

    /**
     * The asserts check only when assertions are enabled. Otherwise a null provider is stored and
     * throws only when injectMembers calls its get.
     */
    public YakDetailViewHolder_MembersInjector(Provider<EndpointConfig2> mendelProvider, Provider<ProfileManager> profileManagerProvider, Provider<Analytics> analyticsProvider) {
        assert mendelProvider != null;
        this.mendelProvider = mendelProvider;
        assert profileManagerProvider != null;
        this.profileManagerProvider = profileManagerProvider;
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public void injectMembers(YakDetailViewHolder membersInjectee) {
        if (membersInjectee == null) {
            // One table entry serves as all three keys, so the message's length, first value and
            // starting offset all come from the same byte.
            byte key = encodedData[40];
            throw new NullPointerException(decryptString(key, key, key).intern());
        }
        membersInjectee.mMendel = this.mendelProvider.get();
        membersInjectee.mProfileManager = this.profileManagerProvider.get();
        membersInjectee.mAnalytics = this.analyticsProvider.get();
    }

    public static MembersInjector<YakDetailViewHolder> create(Provider<EndpointConfig2> mendelProvider, Provider<ProfileManager> profileManagerProvider, Provider<Analytics> analyticsProvider) {
        return new YakDetailViewHolder_MembersInjector(mendelProvider, profileManagerProvider, analyticsProvider);
    }

    // Each output byte is derived from the previous one and the next entry of encodedData.
    private static String decryptString(int lengthKey, short indexKey, byte valueKey) {
        // Length, first value and start offset are each linear in their key.
        int length = lengthKey * 4 + 43;
        int value = 67 - valueKey * 3;
        int index = 4 - indexKey * 2;
        byte[] data = encodedData;
        byte[] result = new byte[length];
        int position = 0;
        while (true) {
            result[position++] = (byte) value;
            if (position == length) {
                break;
            }
            // Each step subtracts the next table entry plus one, so a running value of 100
            // followed by an entry of 3 gives 96.
            value = value - data[index++] - 1;
        }
        // With a high byte of 0, this String constructor turns each stored byte into a char from 0
        // to 255. Only the low eight bits of each running value survive the byte cast.
        return new String(result, 0);
    }
}
