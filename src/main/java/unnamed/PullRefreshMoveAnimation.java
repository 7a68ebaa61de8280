package unnamed;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.dradetor.yak.ui.pullrefresh.PullRefreshLayout;

/**
 * The {@link Animation} object that moves the {@link PullRefreshLayout} according to the
 * animation progress.
 */
public class PullRefreshMoveAnimation extends Animation
{
    final PullRefreshLayout layout;

    public PullRefreshMoveAnimation(PullRefreshLayout layout)
    {
        this.layout = layout;
    }

    @Override
    public void applyTransformation(float percent, Transformation transformation)
    {
        // The interpolated time is passed to the layout as move progress, from 0 at start to 1 at
        // end.
        PullRefreshLayout.moveToProgress(layout, percent);
    }
}
