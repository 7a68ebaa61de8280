/*
 * Adapts android.widget.Scroller to the ScrollerCompat interface by forwarding each call to one
 * wrapped instance, and ScrollerCompat.create picks it below API 9.
 */
package unnamed;

import android.content.Context;
import android.widget.Scroller;

public class FrameworkScroller extends ScrollerCompat {
    /**
     * Holds all fling position and timing state, and every override reads or drives this one
     * object.
     */
    private final Scroller scroller;

    public FrameworkScroller(Context context) {
        scroller = new Scroller(context);
    }

    @Override
    public boolean computeScrollOffset() {
        return scroller.computeScrollOffset();
    }

    @Override
    public void fling(int x, int y, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY) {
        // overX and overY are dropped because the plain Scroller fling takes no overscroll range,
        // so the motion stops at the min and max bounds.
        scroller.fling(x, y, velocityX, velocityY, minX, maxX, minY, maxY);
    }

    @Override
    public void forceFinished(boolean finished) {
        scroller.forceFinished(finished);
    }

    @Override
    public boolean isFinished() {
        return scroller.isFinished();
    }

    @Override
    public int getCurrX() {
        return scroller.getCurrX();
    }

    @Override
    public int getCurrY() {
        return scroller.getCurrY();
    }
}
