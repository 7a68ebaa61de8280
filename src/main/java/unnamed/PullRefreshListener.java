/*
 * On a pull-to-refresh gesture, has the fragment refresh its data and then load posts, and finally
 * records the refresh in analytics.
 */
package unnamed;

import com.dradetor.yak.ui.fragment.BaseYakFragment;
import com.dradetor.yak.ui.pullrefresh.PullRefreshLayout;

public class PullRefreshListener implements PullRefreshLayout.OnRefreshListener {
    final BaseYakFragment fragment;

    public PullRefreshListener(BaseYakFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.refreshData();
        fragment.loadPosts();
        fragment.mAnalytics.trackRefresh();
    }
}
