/*
 * Completes the link-edit half of a social links save. On success it tracks the edits, logs the
 * social links event, marks the profile hidden, and sets slot 0 of the shared flag array. If the
 * save callback has already set slot 1, it hides progress and leaves the screen.
 */
package unnamed;

import okhttp3.Response;

import com.dradetor.yak.ui.fragment.ProfileEditSocialLinksFragment;

import java.util.List;

public class SocialLinksUpdateCallback implements ResponseCallback<ApiResult> {

    final ProfileEditSocialLinksFragment fragment;
    final List socialLinks;
    final boolean[] completionFlags;

    public SocialLinksUpdateCallback(ProfileEditSocialLinksFragment fragment, List socialLinks, boolean[] completionFlags) {
        this.fragment = fragment;
        this.socialLinks = socialLinks;
        this.completionFlags = completionFlags;
    }

    @Override
    public void onSuccess(Response call, ApiResult result) {

        ProfileEditSocialLinksFragment.trackLinkEditsFor(fragment, socialLinks);

        // Log event
        fragment.mAnalytics.trackSocialLinksEvent(fragment.getString(R.string.ev_profile_social_connect_cancel), fragment.mProfileManager.isHidden(), true);

        // This runs after the event above, so that event recorded the earlier isHidden() value.
        fragment.mProfileManager.setHidden(true);

        completionFlags[0] = true;
        if (completionFlags[1]) {
            fragment.hideProgress();
            fragment.getBaseActivity().onBackPressed();
        }
    }

    @Override
    public void onFailure(Exception exception) {
        // Failure leaves slot 0 false, so neither callback reaches the back navigation.
        fragment.hideProgress();

        ProfileEditSocialLinksFragment.showLoadErrorFor(fragment);
    }
}
