/*
 * Animates the layout's target top from its target offset toward its current offset as the
 * interpolated time runs from 0 to 1.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.dradetor.yak.ui.pullrefresh.PullRefreshLayout;

/**
 * This animation moves the target of the {@link PullRefreshLayout} from one offset to another.
 */
public class PullRefreshReturnAnimation extends Animation
{
    final PullRefreshLayout layout;



    public PullRefreshReturnAnimation(PullRefreshLayout layout)
    {
        this.layout = layout;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation transformation)
    {
        int currentOffset = PullRefreshLayout.getCurrentOffset(layout);
        // Example: target offset 0, current offset 200 and time 0.25 give 50, so with the target's
        // top at 80 a change of -30 is passed on.
        int targetTop = PullRefreshLayout.getTargetOffset(layout) + (int) ((currentOffset - PullRefreshLayout.getTargetOffset(layout)) * interpolatedTime);
        int offset = targetTop - PullRefreshLayout.getTarget(layout).getTop();
        PullRefreshLayout.setTargetOffsetTop(layout, offset, false);
    }
}
