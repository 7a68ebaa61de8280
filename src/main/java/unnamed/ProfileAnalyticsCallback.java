/*
 * After a successful request, records a profile action in the fragment's analytics with the
 * fragment's user id and the value given at construction; decodeString builds the action name from
 * a byte table, and failures are ignored.
 */
package unnamed;

import okhttp3.Response;

import com.dradetor.yak.ui.fragment.ProfileFragment;

public class ProfileAnalyticsCallback implements ResponseCallback<ApiResult> {

    private static final byte[] ENCODED_STRINGS = {51, 67, 68, -43, -22, 15, 21, 9, 9, 19};

    final ProfileFragment fragment;
    final String value;

    public ProfileAnalyticsCallback(ProfileFragment fragment, String value) {
        this.fragment = fragment;
        this.value = value;
    }

    @Override
    public void onSuccess(Response call, ApiResult result) {
        fragment.mAnalytics.trackProfileAction(decodeString(0, 0, (short) 0).intern(), fragment.userId, value);
    }

    // Decodes an obfuscated string stored in ENCODED_STRINGS
    private static String decodeString(int offset, int length, short start) {
        // The output is length*2+7 bytes, so the call with zeros gives 7 bytes built from table
        // entries 4 to 9; each byte after the first subtracts the next entry and adds 12.
        int index = 3 - offset * 2;
        int size = length * 2 + 7;
        int current = start * 3 + 80;
        byte[] decoded = new byte[size];
        int position = 0;
        while (true) {
            decoded[position++] = (byte) current;
            if (position == size) {
                // With a hibyte of 0 this constructor maps each byte to one char from 0 to 255.
                return new String(decoded, 0);
            }
            index++;
            current = current - ENCODED_STRINGS[index] + 12;
        }
    }

    @Override
    public void onFailure(Exception exception) {
    }
}
