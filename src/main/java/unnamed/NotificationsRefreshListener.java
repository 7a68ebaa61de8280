/*
 * Links a PullRefreshLayout's pull-to-refresh gesture to the NotificationsFragment, which reloads
 * its notifications each time the gesture fires.
 */
package unnamed;

import com.dradetor.yak.ui.fragment.NotificationsFragment;
import com.dradetor.yak.ui.pullrefresh.PullRefreshLayout;

public class NotificationsRefreshListener implements PullRefreshLayout.OnRefreshListener {

    final NotificationsFragment fragment;

    public NotificationsRefreshListener(NotificationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.reloadNotifications();
    }
}
