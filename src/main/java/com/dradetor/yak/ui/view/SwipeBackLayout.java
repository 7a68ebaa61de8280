/*
 * Watches touches in onInterceptTouchEvent and takes the gesture over once a move from the down
 * point passes the touch slop in an allowed direction. onTouchEvent then moves only the first
 * child, by translation along the chosen axis. On release or cancel, the drag distance decides
 * between calling the listener and animating the child back to zero. mDownX, mDownY, mDragging and
 * mHorizontal carry the gesture state between the two methods, and the layout does nothing while
 * disabled or empty.
 */
package com.dradetor.yak.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds a screen's content and lets the user drag it away from the allowed edge(s). Dragged past
 * a third of its size the content goes and the listener hears of it; otherwise it slides back.
 */
public class SwipeBackLayout extends FrameLayout {

    private DragEdge mDragEdge = DragEdge.LEFT;
    private SwipeListener mListener;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private boolean mDragging;
    private boolean mHorizontal;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDragEdge(DragEdge dragEdge) {
        mDragEdge = dragEdge;
    }

    public void setSwipeListener(SwipeListener listener) {
        mListener = listener;
    }

    private View getContent() {
        return getChildAt(0);
    }

    /**
     * LEFT needs a rightward move at least as wide as it is tall, and TOP a downward move strictly
     * taller than wide, so an exact diagonal counts as horizontal; ALL falls to the default and
     * allows any direction.
     */
    private boolean allows(float dx, float dy) {
        switch (mDragEdge) {
            case LEFT:
                return dx > 0 && Math.abs(dx) >= Math.abs(dy);
            case RIGHT:
                return dx < 0 && Math.abs(dx) >= Math.abs(dy);
            case TOP:
                return dy > 0 && Math.abs(dy) > Math.abs(dx);
            case BOTTOM:
                return dy < 0 && Math.abs(dy) > Math.abs(dx);
            default:
                return true;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || getContent() == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                if (Math.max(Math.abs(dx), Math.abs(dy)) > mTouchSlop && allows(dx, dy)) {
                    mDragging = true;
                    // Fixed when the drag starts; with ALL, a move of dx 40 and dy 10 drags
                    // horizontally for the rest of the gesture.
                    mHorizontal = Math.abs(dx) >= Math.abs(dy);
                }
                break;
            }
            default:
                // Up, cancel and other actions before a drag starts clear the flag, so the next
                // gesture starts fresh.
                mDragging = false;
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragging) {
            return super.onTouchEvent(ev);
        }
        View content = getContent();
        float distance = mHorizontal ? ev.getX() - mDownX : ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (mHorizontal) {
                    content.setTranslationX(distance);
                } else {
                    content.setTranslationY(distance);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                int size = mHorizontal ? getWidth() : getHeight();
                // On a 900 px wide layout the threshold is 300 px, so a release at 350 px calls
                // the listener and one at 250 px slides back. Without a listener the content
                // always slides back, and after a swipe-out its translation is left where it is.
                if (Math.abs(distance) > size / 3f && mListener != null) {
                    mListener.onSwipedOut();
                } else {
                    content.animate().translationX(0).translationY(0);
                }
                return true;
            default:
                return true;
        }
    }

    public enum DragEdge {
        LEFT,
        RIGHT,
        TOP,
        BOTTOM,
        ALL
    }

    public interface SwipeListener {
        void onSwipedOut();
    }
}
