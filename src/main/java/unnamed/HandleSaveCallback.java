/*
 * Reports the result of a handle change request back to the edit-handle fragment. A code of 0 logs
 * the new handle under the nickname and shows the success toast. Any other code, or a transport
 * failure, logs a failed change with the nickname and the previous handle and shows the error
 * text. Progress is hidden on every path.
 */
package unnamed;

import okhttp3.Response;

import com.dradetor.yak.ui.fragment.ProfileEditHandleFragment;

/**
 * Handles the reply to a handle availability check. It reports the outcome through the fragment's
 * analytics and a message, then hides progress.
 */
public class HandleSaveCallback implements ResponseCallback<CodeResponse> {

    final ProfileEditHandleFragment fragment;

    public HandleSaveCallback(ProfileEditHandleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Response call, CodeResponse result) {
        // Only a code of exactly 0 counts as success; every other value, negative ones included,
        // takes the failure branch.
        if (result.getCode(-1) == 0)  {
            fragment.mAnalytics.trackHandleChanged(ProfileEditHandleFragment.getNickname(fragment));
            ProfileEditHandleFragment.showMessage(fragment, fragment.getString(R.string.toast_handle_change_success));
        } else {
            fragment.mAnalytics.trackHandleChangeFailed(ProfileEditHandleFragment.getNickname(fragment), ProfileEditHandleFragment.getPreviousHandle(fragment));
            ProfileEditHandleFragment.showMessage(fragment, fragment.getString(R.string.dialog_handle_error_text));
        }
        fragment.hideProgress();
    }

    @Override
    public void onFailure(Exception exception) {
        // Unlike onSuccess, progress is hidden here before the failure is tracked and reported.
        fragment.hideProgress();
        fragment.mAnalytics.trackHandleChangeFailed(ProfileEditHandleFragment.getNickname(fragment), ProfileEditHandleFragment.getPreviousHandle(fragment));
        ProfileEditHandleFragment.showMessage(fragment, fragment.getString(R.string.dialog_handle_error_text));
    }
}
