package unnamed;

import android.widget.CompoundButton;

import com.dradetor.yak.ui.activity.PrivacyPolicyActivity;

/**
 * The privacy switch: turning it on asks, through the policy dialog, to opt out of analytics;
 * turning it off opts back in.
 */
public class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final PrivacyPolicyActivity activity;

    public CheckedChangeListener(PrivacyPolicyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            PrivacyPolicyActivity.showPolicyDialogFor(activity);
        } else {
            activity.mYakkerPrefs.setThirdFlag(true);
            Analytics.getInstance().setOptedOut(false);
        }
    }
}
