package unnamed;

import android.text.Editable;

import com.dradetor.yak.ui.fragment.ProfileEditHandleFragment;

/**
 * Hands every edit of the handle field to its fragment.
 */
public class ProfileTextWatcher extends AfterTextWatcher {
    final ProfileEditHandleFragment fragment;

    public ProfileTextWatcher(ProfileEditHandleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        ProfileEditHandleFragment.setNickname(fragment, s.toString());
    }
}
