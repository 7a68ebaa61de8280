/*
 * Completes the link-removal half of a social links save. On success it tracks the removals,
 * stores each link locally under the profile manager's token, and logs a cancel event if the
 * adapter has no links left. It shares a two-slot flag array with the update callback and sets
 * slot 1; whichever callback finishes second hides progress and navigates back.
 */
package unnamed;

import okhttp3.Response;

import com.dradetor.yak.R;
import com.dradetor.yak.data.db.helper.ProfileTableHelper;
import com.dradetor.yak.ui.fragment.ProfileEditSocialLinksFragment;

import java.util.List;

public class SocialLinksSaveCallback implements ResponseCallback<ApiResult> {

    final ProfileEditSocialLinksFragment fragment;
    final List socialLinks;
    /**
     * Slot 0 belongs to the update callback and slot 1 to this one, so both must hold the same
     * array instance.
     */
    final boolean[] completionFlags;

    public SocialLinksSaveCallback(ProfileEditSocialLinksFragment fragment, List socialLinks, boolean[] completionFlags) {
        this.fragment = fragment;
        this.socialLinks = socialLinks;
        this.completionFlags = completionFlags;
    }

    @Override
    public void onSuccess(Response call, ApiResult result) {

        ProfileEditSocialLinksFragment.trackLinkRemovalsFor(fragment, socialLinks);

        // Proceed to save local updates
        String userId = fragment.mProfileManager.getToken();
        // The raw List is cast per element, so any element that is not a MediaItem throws
        // ClassCastException here.
        for(MediaItem mediaItem : (List<MediaItem>)socialLinks) {
            ProfileTableHelper.saveSocialLink(mediaItem, userId);
        }

        // This event passes false as its last argument; the update callback logs the same event
        // with true.
        if (!ProfileEditSocialLinksFragment.getLinksAdapter(fragment).hasLinks()) {
            fragment.mAnalytics.trackSocialLinksEvent(fragment.getString(R.string.ev_profile_social_connect_cancel), fragment.mProfileManager.isHidden(), false);
        }

        completionFlags[1] = true;
        if (completionFlags[0]) {
            fragment.hideProgress();
            fragment.getBaseActivity().onBackPressed();
        }
    }

    @Override
    public void onFailure(Exception exception) {
        // The flag stays unset, so a later success of the other call does not navigate back.
        fragment.hideProgress();

        ProfileEditSocialLinksFragment.showLoadErrorFor(fragment);
    }
}
