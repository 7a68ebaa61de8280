package unnamed;

import android.widget.CompoundButton;

import com.dradetor.yak.ui.activity.PrivacyPolicyActivity;

/**
 * The analytics switch on the privacy screen: turning it on asks first (the dialog's answer opts
 * out or turns the switch back off), turning it off takes analytics up again.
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
            return;
        }
        Analytics.getInstance().setOptedOut(false);
        activity.mYakkerPrefs.setThirdFlag(true);
    }
}
