/*
 * Selects tab 3 of the held MainActivity through accessSelectTab with true, and unlike
 * SelectHomeTabRunnable does not check for a fragment first.
 */
package unnamed;

import com.dradetor.yak.ui.activity.MainActivity;

public class SelectTabRunnable implements Runnable {
    final MainActivity activity;

    public SelectTabRunnable(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        MainActivity.accessSelectTab(this.activity, 3, true);
        return;
    }
}
