/*
 * Passes the herd list fragment, 5 and null to LoaderHelper.initFragmentLoader whenever the
 * pull-to-refresh layout reports a refresh.
 */
package unnamed;

import com.dradetor.yak.ui.fragment.HerdListFragment;
import com.dradetor.yak.ui.pullrefresh.PullRefreshLayout;

public class HerdListRefreshListener implements PullRefreshLayout.OnRefreshListener {
    final HerdListFragment fragment;

    public HerdListRefreshListener(HerdListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        LoaderHelper.initFragmentLoader(this.fragment, 5, null);
    }
}
