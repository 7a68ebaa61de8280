/*
 * Closes a claim-success dialog fragment with dismissAllowingStateLoss, which still works if it
 * runs after the fragment's state has been saved.
 */
package unnamed;

import com.dradetor.yak.ui.dialog.ClaimHandleSuccessDialogFragment;

public class ClaimSuccessDismissRunnable implements Runnable {

    final ClaimHandleSuccessDialogFragment fragment;
    public ClaimSuccessDismissRunnable(ClaimHandleSuccessDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.dismissAllowingStateLoss();
    }
}
