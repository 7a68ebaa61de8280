package unnamed;

import com.dradetor.yak.ui.activity.BaseActivity;
import com.dradetor.yak.ui.dialog.BaseDialogFragment;

/**
 * Remembers how the user answered the app-wide prompts the base activity handles: a confirmed
 * prompt takes the user to the app's system settings; a dismissed or declined one is recorded.
 */
public class DialogRouter {

    private static DialogRouter sInstance;

    private boolean mDismissed;
    private boolean mDeclined;

    public static synchronized DialogRouter getInstance() {
        if (sInstance == null) {
            sInstance = new DialogRouter();
        }
        return sInstance;
    }

    public void onDialogConfirmed(BaseDialogFragment dialog, BaseActivity activity) {
        activity.openAppSettings();
    }

    public void markDismissed() {
        mDismissed = true;
    }

    public void markDeclined() {
        mDeclined = true;
    }
}
