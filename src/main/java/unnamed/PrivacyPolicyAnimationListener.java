package unnamed;

import android.view.animation.Animation;

import com.dradetor.yak.ui.activity.PrivacyPolicyActivity;

/**
 * Hears the privacy footer's slide animations: once one has run, the footer may slide again.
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
        PrivacyPolicyActivity.setReachedBottom(activity, false);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
