/*
 * Finishes a pull-to-refresh animation on its layout. The refresh view is made visible when the
 * animation begins. When it ends, the spinner is started or stopped depending on whether the
 * layout is refreshing.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.dradetor.yak.ui.pullrefresh.PullRefreshLayout;

/**
 * The listener for the animations when they are done executing, setting up the correct state for
 * the {@link PullRefreshLayout} and the {@link PullRefreshDrawableBase}.
 */
public class PullRefreshAnimationListener implements Animation.AnimationListener
{
    final PullRefreshLayout layout;

    public PullRefreshAnimationListener(PullRefreshLayout layout)
    {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
        PullRefreshLayout.getRefreshView(layout).setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        if (PullRefreshLayout.isRefreshing(layout))
        {
            PullRefreshLayout.getSpinner(layout).start();
            // The refresh listener fires only when the layout asks for notification and has a
            // listener set.
            if (PullRefreshLayout.shouldNotifyListener(layout) && PullRefreshLayout.getRefreshListener(layout) != null)
                PullRefreshLayout.getRefreshListener(layout).onRefresh();
        }
        else
        {
            PullRefreshLayout.getSpinner(layout).stop();
            PullRefreshLayout.resetOffset(layout);
        }
        // Runs in both branches so the layout's current top matches where the target ended up.
        PullRefreshLayout.updateCurrentTop(layout, PullRefreshLayout.getTarget(layout).getTop());
    }
}
