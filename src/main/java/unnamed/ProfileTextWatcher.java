package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.dradetor.yak.ui.fragment.ProfileEditHandleFragment;

/**
 * Hands every edit of the handle field to its fragment.
 */
public class ProfileTextWatcher implements TextWatcher {
    final ProfileEditHandleFragment fragment;

    public ProfileTextWatcher(ProfileEditHandleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        ProfileEditHandleFragment.setNickname(fragment, s.toString());
    }
}
