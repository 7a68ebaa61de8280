/*
 * Fills a ProfileLoader's manager and preferences fields from two providers, and rejects a null
 * target with an exception whose message decodeString builds from the byte table. The static block
 * records whether assertions are enabled for this class, and the constructor uses that flag so
 * that it checks its providers only when they are.
 */
package unnamed;

import com.dradetor.yak.data.loader.ProfileLoader;
import com.dradetor.yak.managers.ProfileManager;

import javax.inject.Provider;

public final class ProfileLoaderInjector implements MembersInjector<ProfileLoader> {
    // Counters stepped along the obfuscated control flow; they do not change any result.
    private static int flowState = 0;
    private static int flowStep;
    private static final byte[] encodedStrings;
    private static int initialOffset;
    private static boolean assertionsDisabled;
    private final Provider<ProfileManager> profileManagerProvider;
    private final Provider<PrefsStore> prefsProvider;

    static {
        flowStep = 1;
        encodedStrings = new byte[]{82, -74, 70, -50, -31, -14, -1, -2, -6, 83, -74, -6, 3, 4, 1, -18, 83, -78, 7, -9, 10, -4, -14,
                -2, 82, -74, -6, -7, 4, 78, -66, 64, -79, -8, 8, -1, 75, -83, 12, -2, 0, -14, 12, -10, 10, -3};
        initialOffset = 141;
        // desiredAssertionStatus is true when assertions are enabled for this class, so
        // assertionsDisabled holds the reverse; class initialization sets it before any
        // constructor runs.
        if (ProfileLoaderInjector.class.desiredAssertionStatus()) {
            assertionsDisabled = false;
        } else {
            int step = flowState + 59;
            flowStep = step % 128;
            assertionsDisabled = true;
        }
    }

    public static MembersInjector<ProfileLoader> create(Provider<ProfileManager> provider, Provider<PrefsStore> provider2) {
        return new ProfileLoaderInjector(provider, provider2);
    }

    @Override
    public void injectMembers(ProfileLoader profileLoader) {
        if (profileLoader == null) {
            int step = flowStep + 71;
            flowState = step % 128;
            byte key = encodedStrings[40];
            throw new NullPointerException(ProfileLoaderInjector.decodeString(key, key, key).intern());
        }
        profileLoader.mProfileManager = this.profileManagerProvider.get();
        profileLoader.mYakkerPrefs = this.prefsProvider.get();
    }

    // Decodes a string stored as running differences in encodedStrings.
    private static String decodeString(int start, byte lengthKey, int offsetKey) {
        // The keys fix the starting table index at 4 - 3*offsetKey, the first byte at 4*start + 67
        // and the length at 43 - 2*lengthKey.
        int index = 4 - offsetKey * 3;
        byte[] data = encodedStrings;
        int value = start * 4 + 67;
        int length = 43 - lengthKey * 2;
        byte[] out = new byte[length];
        int last = length - 1;
        if (data == null) {
            value = value - last - 1;
            index++;
        }
        int position = 0;
        while (true) {
            out[position] = (byte) value;
            if (position == last) {
                // The hibyte constructor makes each char the byte's low eight bits with a zero
                // high byte, so no charset decoding takes place.
                return new String(out, 0);
            }
            int previous = value;
            int delta = data[index];
            position++;
            int step = flowState + 65;
            flowStep = step % 128;
            // Each following byte is the previous byte minus the next table entry minus one, so
            // the table holds differences rather than characters.
            value = previous - delta - 1;
            index++;
        }
    }

    public ProfileLoaderInjector(Provider<ProfileManager> provider, Provider<PrefsStore> provider2) {
        if (!assertionsDisabled && provider == null) {
            throw new AssertionError();
        }
        this.profileManagerProvider = provider;
        if (!assertionsDisabled && provider2 == null) {
            throw new AssertionError();
        }
        this.prefsProvider = provider2;
    }

}
