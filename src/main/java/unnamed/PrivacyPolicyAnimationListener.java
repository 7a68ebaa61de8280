/*
 * Clears the privacy screen's reached-bottom flag when an animation ends; start and repeat do
 * nothing.
 */
package unnamed;

import android.view.animation.Animation;

import com.dradetor.yak.ui.activity.PrivacyPolicyActivity;

/**
 * Lets the footer slide again once a slide has ended.
 */
public class PrivacyPolicyAnimationListener implements Animation.AnimationListener {
    final PrivacyPolicyActivity activity;

    public PrivacyPolicyAnimationListener(PrivacyPolicyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // With the flag false, the next bottom-reached callback starts the slide-out again.
        PrivacyPolicyActivity.setReachedBottom(activity, false);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
