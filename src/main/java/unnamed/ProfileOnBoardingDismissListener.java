/*
 * Click listener that closes its ProfileOnBoardingDialogFragment through dismiss and does nothing
 * else; the fragment is fixed at construction.
 */
package unnamed;

import android.view.View;

import com.dradetor.yak.ui.dialog.ProfileOnBoardingDialogFragment;

public class ProfileOnBoardingDismissListener implements View.OnClickListener {
    final ProfileOnBoardingDialogFragment fragment;
    public ProfileOnBoardingDismissListener(ProfileOnBoardingDialogFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        fragment.dismiss();
    }
}
