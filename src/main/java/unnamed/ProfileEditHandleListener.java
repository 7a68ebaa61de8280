/*
 * Handles the server's reply to a handle update for the edit fragment. The untyped onSuccess casts
 * the result and delegates to the typed one. A code of 0 counts as success: it records analytics,
 * stores the new name and goes back. Any other code, and onFailure, track an event and show an
 * error on the fragment. The analytics names come from decryptString over encodedBytes.
 */
package unnamed;

import okhttp3.Response;

import android.text.TextUtils;

import com.dradetor.yak.ui.fragment.ProfileEditHandleFragment;

public class ProfileEditHandleListener implements ResponseCallback {
    final ProfileEditHandleFragment fragment;

    public ProfileEditHandleListener(ProfileEditHandleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Response call, Object result) {
        // A result that is not an ErrorResponse makes this cast throw ClassCastException.
        onSuccess(call, (ErrorResponse) result);
    }

    public void onSuccess(Response call, ErrorResponse error) {
        // Progress is hidden before the code is inspected, so it ends on both the success and the
        // error branch.
        fragment.hideProgress();
        int code = error.getCode();
        if (code == 0) {
            fragment.mAnalytics.logScreen(ProfileEditHandleFragment.getNickname(fragment));
            fragment.mAnalytics.logEvent(decryptString(encodedBytes[22], encodedBytes[21], encodedBytes[21]).intern());
            fragment.mAnalytics.logProperty(ProfileEditHandleFragment.getNickname(fragment),
                    decryptString(encodedBytes[12], encodedBytes[21], (byte) -encodedBytes[22]).intern());
            fragment.mProfileManager.setStoredName(ProfileEditHandleFragment.getNickname(fragment));
            // The success path ends by going back, as the social-link save callbacks do.
            fragment.getBaseActivity().onBackPressed();
            return;
        }
        fragment.mAnalytics.trackEvent(ProfileEditHandleFragment.getEventCategory(fragment), ProfileEditHandleFragment.getNickname(fragment));
        String message = error.getError();
        // TextUtils.isEmpty is true for both null and an empty string, so in either case the text
        // is chosen by code. For example, code 2 with no server message shows handle_error_taken,
        // and code 5 shows handle_update_failed.
        if (TextUtils.isEmpty(message)) {
            switch (code) {
                case 2:
                    message = fragment.getString(R.string.handle_error_taken);
                    break;

                case 3:
                    message = fragment.getString(R.string.handle_error_invalid);
                    break;

                default:
                    message = fragment.getString(R.string.handle_update_failed);
                    break;
            }
        }
        ProfileEditHandleFragment.showError(fragment, message);
    }

    @Override
    public void onFailure(Exception exception) {
        fragment.mAnalytics.trackEvent(ProfileEditHandleFragment.getEventCategory(fragment), ProfileEditHandleFragment.getNickname(fragment));
        fragment.hideProgress();
        ProfileEditHandleFragment.showError(fragment, fragment.getString(R.string.handle_error_network));
    }

    private static int sCounterA = 0;
    private static int sCounterB = 1;
    private static int sCounterC = 58;

    private static final byte[] encodedBytes = new byte[]{62, -116, -69, 84, 25, 13, -10, 8, -7, -32,
            31, 5, 11, -11, 5, -7, -7, 13, -10, 8,
            -7, 0, -1, 5, 11, -11, 5, -7};

    // Decodes a string from encodedBytes by summing successive byte deltas.
    private static String decryptString(short offset, byte size, byte seed) {
        // The string has 13 + 4 * size bytes and starts at 72 + 32 * seed. Each later byte adds
        // the next element of encodedBytes, with the first read at offset + 5 because the index is
        // incremented before each write. Each stored value is truncated to a byte, while current
        // keeps the full int sum.
        int length = 13 + (4 * size);
        int position = 0;
        int startIndex = offset + 4;
        byte[] bytes = encodedBytes;
        int current = 72 + (32 * seed);
        byte[] chars = new byte[length];

        if (bytes == null) {
            current = current + startIndex;
        }

        do {
            startIndex++;
            chars[position++] = (byte) current;
            if (position == length) {
                return new String(chars, 0);
            }
            current = current + bytes[startIndex];
        } while (true);
    }
}
