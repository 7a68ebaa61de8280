/*
 * Selects tab 0 of the held MainActivity through accessSelectTab with true, but only when
 * getFragment(0) returns non-null; otherwise run does nothing.
 */
package unnamed;

import com.dradetor.yak.ui.activity.MainActivity;
import com.dradetor.yak.ui.fragment.HomeFragment;

public class SelectHomeTabRunnable implements Runnable {
    final MainActivity activity;

    public SelectHomeTabRunnable(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        // The cast throws ClassCastException if fragment 0 is not a HomeFragment.
        if ((HomeFragment) this.activity.getFragment(0) != null) {
            MainActivity.accessSelectTab(this.activity, 0, true);
        }
        return;
    }
}
