/*
 * Handles the server's reply to saving a profile bio. On success it stores the bio and finishes
 * the editor's activity. On failure the progress is hidden and an error dialog appears while the
 * editor stays open.
 */
package unnamed;

import okhttp3.Response;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.dradetor.yak.R;
import com.dradetor.yak.ui.fragment.ProfileEditBioFragment;

/**
 * Keeps the bio the server accepted and closes the bio editor with RESULT_OK, so the profile
 * shows it.
 */
public class SaveBioCallback implements ResponseCallback<ApiResult> {
    final ProfileEditBioFragment fragment;
    final String bio;

    public SaveBioCallback(ProfileEditBioFragment fragment, String bio) {
        this.fragment = fragment;
        this.bio = bio;
    }

    @Override
    public void onSuccess(Response call, ApiResult result) {
        fragment.hideProgress();
        // The stored bio is the one given to the constructor, not anything read from the
        // ApiResult.
        fragment.mProfileManager.setSecret(bio);
        FragmentActivity activity = fragment.getActivity();
        // The result is set before finish so the activity that opened the editor receives
        // RESULT_OK.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onFailure(Exception exception) {
        fragment.hideProgress();
        fragment.getBaseActivity().showMessageDialog(fragment.getString(R.string.generic_error_title),
                fragment.getString(R.string.bio_save_failed), false);
    }
}
