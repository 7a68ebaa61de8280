/*
 * Copies the limits from a fetched nickname policy into the handle-editing fragment through its
 * static setters, or sets fixed values when the request fails. On success, an editable nickname is
 * written back after the limits change; on failure, the nickname is left as it is.
 */
package unnamed;

import okhttp3.Response;

import com.dradetor.yak.ui.fragment.ProfileEditHandleFragment;

public class ProfileEditDataListener implements ResponseCallback<NicknamePolicy> {
    final ProfileEditHandleFragment fragment;

    public ProfileEditDataListener(ProfileEditHandleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Response call, NicknamePolicy mNicknamePolicy) {
        // Each getter receives the same number that onFailure sets for that limit: 3, 20, 0, 0 and
        // 0.
        ProfileEditHandleFragment.setMinLength(fragment,
                mNicknamePolicy.getMinLength(3));
        ProfileEditHandleFragment.setMaxLength(fragment,
                mNicknamePolicy.getMaxLength(20));
        ProfileEditHandleFragment.setMinAlpha(fragment,
                mNicknamePolicy.getMinAlpha(0));
        ProfileEditHandleFragment.setMinDigits(fragment,
                        mNicknamePolicy.getMinDigits(0));
        ProfileEditHandleFragment.setMaxOther(fragment,
                        mNicknamePolicy.getMaxOther(0));
        if (fragment.isNicknameEditable()) {
            // Re-apply the current nickname now that the limits have changed.
            ProfileEditHandleFragment.setNickname(fragment,
                    ProfileEditHandleFragment.getNickname(fragment));
        }
    }

    /**
     * Sets the same five values that onSuccess passes to the policy getters, but does not write
     * the nickname back.
     */
    @Override
    public void onFailure(Exception e) {
        // Fall back to the default limits.
        ProfileEditHandleFragment.setMinLength(fragment, 3);
        ProfileEditHandleFragment.setMaxLength(fragment, 20);
        ProfileEditHandleFragment.setMinAlpha(fragment, 0);
        ProfileEditHandleFragment.setMinDigits(fragment, 0);
        ProfileEditHandleFragment.setMaxOther(fragment, 0);
    }
}
