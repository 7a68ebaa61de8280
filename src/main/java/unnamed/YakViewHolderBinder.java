/*
 * Injects an EndpointConfig2 from a Provider into a YakViewHolder's mMendel field, in the same
 * members-injector shape as ProfileManagerBinder. injectMembers casts its argument and sets the
 * field on each call. A null holder raises a NullPointerException whose message decodeString
 * builds from this class's own byte table. Both null branches throw the same exception, so the
 * counter updates do not change the result.
 */
package unnamed;

import com.dradetor.yak.ui.adapter.viewholder.yak.YakViewHolder;

import javax.inject.Provider;

public final class YakViewHolderBinder implements MembersInjector {
    private static int index;
    private static int nextIndex;
    private static final byte[] encodedBytes;
    private static int seed;
    private static boolean assertionsDisabled;
    private final Provider<EndpointConfig2> provider;

    public YakViewHolderBinder(Provider<EndpointConfig2> provider) {
        // Like the profile binder, the null-provider check only runs when assertions are enabled
        // for this class.
        if(!assertionsDisabled && provider == null) {
            throw new AssertionError();
        } else {
            this.provider = provider;
        }
    }

    public static MembersInjector<YakViewHolder> create(Provider<EndpointConfig2> provider) {
        return new YakViewHolderBinder(provider);
    }

    @Override
    public void injectMembers(Object instance) {
        // An argument that is not a YakViewHolder fails here with a ClassCastException.
        bindMendel((YakViewHolder) instance);
    }

    public void bindMendel(YakViewHolder holder) {
        if(holder == null) {
            int next = index + 85;
            nextIndex = next % 128;
            if(next % 2 == 0) {
                // Unlike the other arguments, the third one is read from a different slot of the
                // table.
                throw new NullPointerException(decodeString((byte)encodedBytes[40], (byte)encodedBytes[40], (byte)encodedBytes[14]).intern());
            } else {
                throw new NullPointerException(decodeString((byte)encodedBytes[40], (byte)encodedBytes[40], (byte)encodedBytes[14]).intern());
            }
        } else {
            // provider.get is called for every holder bound, so each holder gets the provider's
            // current result.
            holder.mMendel = this.provider.get();
        }
    }

    // Each output byte is the previous one plus the next stored delta, minus one.
    private static String decodeString(byte start, byte length, byte offset) {
        int position = offset + 4;
        byte[] source = encodedBytes;
        // The length here is 43-length*3 bytes, and the first output byte is 67-start*3.
        int size = 43 - length * 3;
        int value = 67 - start * 3;
        byte[] decoded = new byte[size];
        int last = size - 1;
        int count = 0;

        if(source == null) {
            int next = index + 1;
            nextIndex = next % 128;
            value = last + value - 1;
        }

        while(true) {
            decoded[count] = (byte)value;
            ++position;
            // The byte is stored before the count check, and the position is already advanced, so
            // the first delta comes from index offset+5.
            if(count++ == last) {
                return new String(decoded, 0);
            }

            int delta = source[position];
            int next = index + 91;
            nextIndex = next % 128;
            value = value + delta - 1;
        }
    }

    static {
        index = 0;
        nextIndex = 1;
        encodedBytes = new byte[]{85, 57, -20, 27, 31, 14, 1, 2, 6, -83, 74, 6, -3, -4, -1, 18, -83, 78, -7, 9, -10, 4, 14, 2,
                -82, 74, 6, 7, -4, -78, 66, -64, 79, 8, -8, 1, -75, 83, -12, 2, 0, 14, -12, 10, -10, 3};
        seed = 117;
        // assertionsDisabled is the opposite of desiredAssertionStatus; the counter updates in
        // either branch do not affect it.
        if(YakViewHolderBinder.class.desiredAssertionStatus()) {
            int next = index + 7;
            nextIndex = next % 128;
            assertionsDisabled = false;
        } else {
            int next = nextIndex + 97;
            index = next % 128;
            assertionsDisabled = true;
        }
    }
}
