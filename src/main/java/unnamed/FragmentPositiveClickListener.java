/*
 * Forwards a positive-button click to the listener from BaseDialogFragment.getListener, passing
 * the fragment rather than the dialog; when no listener is set, the click is dropped.
 */
package unnamed;

import android.content.DialogInterface;

import com.dradetor.yak.ui.dialog.BaseDialogFragment;

public class FragmentPositiveClickListener implements DialogInterface.OnClickListener {
    final BaseDialogFragment fragment;
    public FragmentPositiveClickListener(BaseDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (BaseDialogFragment.getListener(fragment) != null) {
            BaseDialogFragment.getListener(fragment).onPositive(fragment);
        }
    }
}
