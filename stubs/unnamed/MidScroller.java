// Stands in for the zoomable image view's scroller for API levels 9 to 13 (PhotoView's
// GingerScroller), which ScrollerCompat.create picks there: the platform OverScroller.
package unnamed;

import android.content.Context;
import android.widget.OverScroller;

public class MidScroller extends ScrollerCompat {
    protected final OverScroller scroller;

    public MidScroller(Context context) {
        scroller = new OverScroller(context);
    }

    @Override
    public void fling(int x, int y, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY) {
        scroller.fling(x, y, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY);
    }

    @Override
    public void forceFinished(boolean finished) {
        scroller.forceFinished(finished);
    }

    @Override
    public boolean computeScrollOffset() {
        return scroller.computeScrollOffset();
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
