/*
 * Version-independent scroller API: create returns a FrameworkScroller below API 9, a MidScroller
 * for API 9 to 13 and a ModernScroller from API 14. Callers start motion with fling and then poll
 * computeScrollOffset and the current-position getters.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

public abstract class ScrollerCompat {
    public static ScrollerCompat create(Context context) {
        if (Build.VERSION.SDK_INT < 9) {
            return new FrameworkScroller(context);
        } else if  (Build.VERSION.SDK_INT < 14) {
            return new MidScroller(context);
        } else {
            return new ModernScroller(context);
        }
    }

    public abstract void fling(int x, int y, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY);
    public abstract void forceFinished(boolean finished);
    public abstract boolean computeScrollOffset();
    public abstract boolean isFinished();
    public abstract int getCurrX();
    public abstract int getCurrY();
}
