/*
 * Reacts to a click from the policy web view by showing the activity's footer and privacy switch.
 * The footer slides in only the first time, using a reached-bottom flag kept on the activity.
 */
package unnamed;

import android.view.View;

import com.dradetor.yak.ui.activity.PrivacyPolicyActivity;
import com.dradetor.yak.ui.view.PrivacyPolicyWebView;

public class PrivacyPolicyClickListener implements PrivacyPolicyWebView.OnPolicyClickListener {
  final PrivacyPolicyActivity activity;

  public PrivacyPolicyClickListener(PrivacyPolicyActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    PrivacyPolicyActivity.getFooterLayout(this.activity).setVisibility(View.VISIBLE);
    PrivacyPolicyActivity.getPrivacySwitch(this.activity).setVisibility(View.VISIBLE);
    // Setting the flag here means the slide-in plays once, and later clicks only keep the views
    // visible.
    if(!PrivacyPolicyActivity.hasReachedBottom(this.activity)) {
      PrivacyPolicyActivity.setReachedBottom(this.activity, true);
      PrivacyPolicyActivity.getFooterLayout(this.activity).startAnimation(this.activity.slideInAnimation);
    }
  }
}
