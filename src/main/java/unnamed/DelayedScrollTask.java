package unnamed;

import android.graphics.Rect;
import android.view.View;

/**
 * Posted a moment after a herd list header is bound: once the row under it is laid out, the list
 * scrolls so that row is in sight, provided its screen is still the one shown.
 */
public class DelayedScrollTask implements Runnable {

    final Adapter adapter;
    final View view;
    final boolean visible;

    public DelayedScrollTask(Adapter adapter, View view, boolean visible) {
        this.adapter = adapter;
        this.view = view;
        this.visible = visible;
    }

    @Override
    public void run() {
        if (view == null || !visible || !adapter.isHostFragmentVisibile()) {
            return;
        }
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()));
    }
}
