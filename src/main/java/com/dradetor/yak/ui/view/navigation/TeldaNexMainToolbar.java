package com.dradetor.yak.ui.view.navigation;

import android.content.Context;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;

/**
 * The main screen's toolbar. Its logo area (the drawer pixel) is tappable, and its menu anchor is
 * the view popups open from.
 */
public class TeldaNexMainToolbar extends Toolbar {

    public TeldaNexMainToolbar(Context context) {
        super(context);
    }

    public TeldaNexMainToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TeldaNexMainToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDrawerPixelClick(View.OnClickListener listener) {
        setNavigationOnClickListener(listener);
    }

    /**
     * The toolbar's menu (its action menu view), where menu popups are anchored; the toolbar itself
     * while it has no menu.
     */
    public View getMenuAnchor() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ActionMenuView) {
                return child;
            }
        }
        return this;
    }
}
