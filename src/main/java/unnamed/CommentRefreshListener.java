/*
 * Connects a pull-to-refresh gesture to the comment fragment: each refresh reloads the comments
 * first, then reports the refresh through the fragment's analytics object.
 */
package unnamed;

import com.dradetor.yak.ui.fragment.CommentFragment;
import com.dradetor.yak.ui.pullrefresh.PullRefreshLayout;

public class CommentRefreshListener implements PullRefreshLayout.OnRefreshListener {
    final CommentFragment commentFragment;

    public CommentRefreshListener(CommentFragment commentFragment) {
        this.commentFragment = commentFragment;
    }

    @Override
    public void onRefresh() {
        this.commentFragment.refreshComments();
        this.commentFragment.mAnalytics.trackRefresh();
    }
}
