/*
 * Responds the first time the policy web view reports reaching its bottom: sets the activity's
 * reached-bottom flag and starts the slide-out animation on its footer.
 */
package unnamed;

import android.view.View;

import com.dradetor.yak.ui.activity.PrivacyPolicyActivity;
import com.dradetor.yak.ui.view.PrivacyPolicyWebView;

public class PrivacyPolicyBottomReachedListener implements PrivacyPolicyWebView.OnBottomReachedListener {
    final PrivacyPolicyActivity activity;

    public PrivacyPolicyBottomReachedListener(PrivacyPolicyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBottomReached(View view) {
        // Checking the flag first stops the animation from restarting on later bottom-reached
        // calls.
        if (!PrivacyPolicyActivity.hasReachedBottom(this.activity)) {
            PrivacyPolicyActivity.setReachedBottom(this.activity, true);
            PrivacyPolicyActivity.getFooterLayout(this.activity).startAnimation(this.activity.slideOutAnimation);
        }
    }
}
