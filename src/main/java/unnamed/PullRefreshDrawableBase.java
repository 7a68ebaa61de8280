/*
 * Keeps the context and pull layout for subclasses, which supply the refresh, spinner and offset
 * behaviour plus drawing and the Animatable methods. Alpha and colour filters are ignored, and the
 * drawable always reports itself as translucent.
 */
package unnamed;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import com.dradetor.yak.ui.pullrefresh.PullRefreshLayout;

/**
 * Base of the indicators a {@link PullRefreshLayout} draws above its list: it follows the pull
 * through moveBy and animates while refreshing.
 */
public abstract class PullRefreshDrawableBase extends Drawable implements Animatable {

    private final Context mContext;
    private final PullRefreshLayout mRefreshLayout;

    public PullRefreshDrawableBase(Context context, PullRefreshLayout layout) {
        mContext = context;
        mRefreshLayout = layout;
    }

    public Context getContext() {
        return mContext;
    }

    public PullRefreshLayout getRefreshLayout() {
        return mRefreshLayout;
    }

    /**
     * Subclasses start or stop their animation here as refreshing turns on or off.
     */
    public abstract void setRefreshing(boolean refreshing);

    public abstract void setSpinner(Drawable spinner);

    /**
     * Called with the pull offset so the indicator can follow the list.
     */
    public abstract void moveBy(int offset);

    /**
     * Left empty, so alpha set on this drawable has no effect.
     */
    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        // Reported as translucent whatever a subclass draws.
        return PixelFormat.TRANSLUCENT;
    }
}
