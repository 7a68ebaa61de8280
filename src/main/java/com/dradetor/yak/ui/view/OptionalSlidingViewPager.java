/*
 * OptionalSlidingViewPager is a ViewPager whose swiping is off by default. Both touch hooks ignore
 * events until setPagingEnabled(true), while setCurrentItem is not overridden.
 */
package com.dradetor.yak.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class OptionalSlidingViewPager extends ViewPager {
    private boolean pagingEnabled = false;

    public OptionalSlidingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override public boolean onTouchEvent(MotionEvent event) {
        // When paging is disabled the short-circuit skips ViewPager's handler entirely, and the
        // event is reported as unconsumed.
        return pagingEnabled && super.onTouchEvent(event);
    }

    @Override public boolean onInterceptTouchEvent(MotionEvent event) {
        if (pagingEnabled) {
            return super.onInterceptTouchEvent(event);
        }
        return false;
    }

    public void setPagingEnabled(boolean enable) {
        this.pagingEnabled = enable;
    }
}
