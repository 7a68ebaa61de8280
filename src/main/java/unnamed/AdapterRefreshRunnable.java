/*
 * Wraps a fragment so that, when run, its adapter is told the whole data set changed and rebinds
 * its rows.
 */
package unnamed;

import com.dradetor.yak.ui.fragment.BaseYakFragment;

public class AdapterRefreshRunnable implements Runnable {
    final BaseYakFragment fragment;

    public AdapterRefreshRunnable(BaseYakFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.mAdapter.notifyDataSetChanged();
    }
}
