/*
 * A pull-to-refresh container with two children in play: an indicator ImageView it adds itself at
 * index 0, and the first other child, taken as the target. Touch interception starts a drag only
 * when the target is at its top and no refresh is running. While dragging, setTargetOffsetTop
 * moves the target and the indicator drawable together, and mCurrentOffsetTop records where the
 * target sits. Releasing past the drag limit starts the move animation with the listener to be
 * notified; a shorter pull, or setRefreshing(false), runs the return animation instead. The
 * animation helpers are built with this layout and reach its private state through the static
 * methods here, with mFrom as each animation's starting top.
 */
package com.dradetor.yak.ui.pullrefresh;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.dradetor.yak.R;

import unnamed.PullRefreshAnimationListener;
import unnamed.PullRefreshDrawable;
import unnamed.PullRefreshDrawableBase;
import unnamed.PullRefreshMoveAnimation;
import unnamed.PullRefreshReturnAnimation;
import unnamed.PullRefreshSpinnerDrawable;

/**
 * Holds one scrolling view (the target). Pulling the target down while it is scrolled to its top
 * drags it and an indicator down; a pull longer than the drag distance starts a refresh and tells
 * the listener. setRefreshing(false) sends the target back.
 */
public class PullRefreshLayout extends ViewGroup {

    public static final int STYLE_SPINNER = 1;
    public static final int STYLE_FRAMES = 2;

    /**
     * Finger travel is halved, so moving 200px pulls the target 100px.
     */
    private static final float DRAG_RATE = 0.5f;
    /**
     * Converted to pixels in the constructor; at a density of 2 this is 128px, used both as the
     * drag limit and as the resting offset while refreshing.
     */
    private static final int DEFAULT_DRAG_DISTANCE_DP = 64;
    private static final int ANIMATION_DURATION = 300;

    private View mTarget;
    private final ImageView mRefreshView;
    private PullRefreshDrawableBase mSpinner;
    private OnRefreshListener mListener;
    private boolean mRefreshing;
    private boolean mNotify;
    /**
     * Caps how far a drag moves the target; a release must pull further than this to start a
     * refresh.
     */
    private int mMaxDragDistance;
    /**
     * Top the move animation ends at; it is set together with mMaxDragDistance.
     */
    private int mFinalOffset;
    private int mFrom;
    /**
     * The target's resting top (its top plus the top padding), fixed once when the target is first
     * found.
     */
    private int mOriginalOffsetTop;
    /**
     * The target's current top; layout keeps the target shifted by its difference from
     * mOriginalOffsetTop.
     */
    private int mCurrentOffsetTop;
    private int mListPadding;
    private final int mTouchSlop;
    /**
     * Y of the ACTION_DOWN that began the gesture; drag distances are measured from it, touch slop
     * included.
     */
    private float mInitialMotionY;
    private boolean mIsBeingDragged;

    private final Animation mMoveAnimation = new PullRefreshMoveAnimation(this);
    private final Animation mReturnAnimation = new PullRefreshReturnAnimation(this);
    private final Animation.AnimationListener mAnimationListener = new PullRefreshAnimationListener(this);

    public PullRefreshLayout(Context context) {
        this(context, null);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mMaxDragDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_DRAG_DISTANCE_DP,
                context.getResources().getDisplayMetrics());
        mFinalOffset = mMaxDragDistance;
        mRefreshView = new ImageView(context);
        // Kept hidden until a drag makes it visible.
        mRefreshView.setVisibility(GONE);
        // Index 0 puts it first in drawing order, under the target, and ensureTarget skips it when
        // picking the target.
        addView(mRefreshView, 0);
        // mRefreshing is still false here, so the setRefreshing(false) inside is a no-op and the
        // unset spinner and target are not touched.
        setRefreshStyle(STYLE_SPINNER);
        // ViewGroups skip onDraw by default; this turns drawing on.
        setWillNotDraw(false);
    }

    public static int getCurrentOffset(PullRefreshLayout layout) {
        // Returns the resting top, not the current one.
        return layout.mOriginalOffsetTop;
    }

    public static OnRefreshListener getRefreshListener(PullRefreshLayout layout) {
        return layout.mListener;
    }

    public static ImageView getRefreshView(PullRefreshLayout layout) {
        return layout.mRefreshView;
    }

    public static PullRefreshDrawableBase getSpinner(PullRefreshLayout layout) {
        return layout.mSpinner;
    }

    public static View getTarget(PullRefreshLayout layout) {
        return layout.mTarget;
    }

    public static int getTargetOffset(PullRefreshLayout layout) {
        // Returns mFrom, the top the latest animation started from.
        return layout.mFrom;
    }

    public static boolean isRefreshing(PullRefreshLayout layout) {
        return layout.mRefreshing;
    }

    public static boolean shouldNotifyListener(PullRefreshLayout layout) {
        return layout.mNotify;
    }

    public static void updateCurrentTop(PullRefreshLayout layout, int top) {
        layout.mCurrentOffsetTop = top;
    }

    /**
     * Moves the target toward the refreshing position; progress runs from 0 to 1.
     */
    public static void moveToProgress(PullRefreshLayout layout, float progress) {
        // Interpolates from mFrom to mFinalOffset. With mFrom 40, mFinalOffset 128 and progress
        // 0.5, the target top becomes 84, and the difference from its actual top is applied as a
        // delta.
        int targetTop = layout.mFrom + (int) ((layout.mFinalOffset - layout.mFrom) * progress);
        setTargetOffsetTop(layout, targetTop - layout.mTarget.getTop(), false);
    }

    public static void setTargetOffsetTop(PullRefreshLayout layout, int offset, boolean requiresUpdate) {
        // The target and drawable move by the same delta so the indicator follows the pull. The
        // new top is read back, not summed, which keeps mCurrentOffsetTop exact.
        layout.mTarget.offsetTopAndBottom(offset);
        layout.mSpinner.moveBy(offset);
        layout.mCurrentOffsetTop = layout.mTarget.getTop();
        // Invalidates only when asked; moveToProgress passes false.
        if (requiresUpdate) {
            layout.invalidate();
        }
    }

    /**
     * Hides the indicator and puts the target back where it rests.
     */
    public static void resetOffset(PullRefreshLayout layout) {
        layout.mRefreshView.setVisibility(GONE);
        // The delta is whatever brings the target top back to mOriginalOffsetTop, wherever it had
        // moved.
        setTargetOffsetTop(layout, layout.mOriginalOffsetTop - layout.mTarget.getTop(), true);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /**
     * Starts or ends the refresh indicator without telling the listener.
     */
    public void setRefreshing(boolean refreshing) {
        // A call with the current state does nothing, so no animation restarts.
        if (mRefreshing != refreshing) {
            setRefreshing(refreshing, false);
        }
    }

    private void setRefreshing(boolean refreshing, boolean notify) {
        // Read through shouldNotifyListener; a refresh started from code passes false, so the
        // listener is not told.
        mNotify = notify;
        // The target is looked up first if layout has not done so yet.
        ensureTarget();
        mRefreshing = refreshing;
        mSpinner.setRefreshing(refreshing);
        if (refreshing) {
            animateTo(mMoveAnimation);
        } else {
            animateTo(mReturnAnimation);
        }
    }

    private void animateTo(Animation animation) {
        // Each animation starts from where the target is now, so one that interrupts another
        // continues without a jump.
        mFrom = mCurrentOffsetTop;
        animation.reset();
        animation.setDuration(ANIMATION_DURATION);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setAnimationListener(mAnimationListener);
        // Cancels any running animation on the indicator before starting the new one on it.
        mRefreshView.clearAnimation();
        mRefreshView.startAnimation(animation);
    }

    /**
     * 1 is a spinner turning an image (see setRefreshImage), 2 the frame indicator.
     */
    public void setRefreshStyle(int style) {
        // Any running refresh is ended before the drawable is replaced.
        setRefreshing(false);
        // Any value other than STYLE_FRAMES gives the spinner with its default image.
        if (style == STYLE_FRAMES) {
            mSpinner = new PullRefreshDrawable(getContext(), this);
        } else {
            mSpinner = new PullRefreshSpinnerDrawable(getContext(), this);
            mSpinner.setSpinner(ContextCompat.getDrawable(getContext(), R.drawable.pull_refresh_spinner));
        }
        mRefreshView.setImageDrawable(mSpinner);
    }

    public void setRefreshImage(int drawableRes) {
        mSpinner.setSpinner(ContextCompat.getDrawable(getContext(), drawableRes));
    }

    public void setMaxDragDistance(int distance) {
        mMaxDragDistance = distance;
        // The refreshing position equals the drag limit, so a refresh settles the target where the
        // furthest drag stops.
        mFinalOffset = distance;
    }

    public int getFinalOffset() {
        return mFinalOffset;
    }

    /**
     * Space above the list taken by bars laid over it; the indicator is shown below it.
     */
    public void setListPadding(int padding) {
        mListPadding = padding;
        requestLayout();
    }

    private void ensureTarget() {
        // The target is looked up once. While no other child exists it stays null, and layout and
        // touch handling return early.
        if (mTarget != null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mRefreshView) {
                mTarget = child;
                // Padding is added because layout places the target below the top padding.
                mOriginalOffsetTop = mTarget.getTop() + getPaddingTop();
                mCurrentOffsetTop = mOriginalOffsetTop;
                return;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ensureTarget();
        if (mTarget == null) {
            return;
        }
        // Both children get exactly the space inside the padding, so the indicator covers the same
        // area as the target.
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        mTarget.measure(width, height);
        mRefreshView.measure(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        ensureTarget();
        if (mTarget == null) {
            return;
        }
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        // The target keeps the offset a pull or an animation gave it.
        int targetTop = top + mCurrentOffsetTop - mOriginalOffsetTop;
        mTarget.layout(left, targetTop, left + width, targetTop + height);
        // The indicator view stays put, moved down by mListPadding so it shows below bars laid
        // over the list; only its drawable moves.
        mRefreshView.layout(left, top + mListPadding, left + width, top + mListPadding + height);
    }

    private boolean canChildScrollUp() {
        // True while the target can still scroll toward its top; pulls then go to the target.
        return mTarget.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        ensureTarget();
        // No drag starts while a refresh runs or while the target is not at its top.
        if (!isEnabled() || mTarget == null || canChildScrollUp() || mRefreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialMotionY = ev.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only downward movement beyond the touch slop counts; any other move leaves the
                // gesture with the child.
                if (ev.getY() - mInitialMotionY > mTouchSlop) {
                    mIsBeingDragged = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
            default:
                break;
        }
        // Returning true sends the rest of the gesture to onTouchEvent.
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mIsBeingDragged) {
            return super.onTouchEvent(ev);
        }
        // Measured from the down point and halved; a finger 300px below it gives 150.
        float overscroll = (ev.getY() - mInitialMotionY) * DRAG_RATE;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                // Moving back above the start point leaves this event unhandled but does not end
                // the drag.
                if (overscroll < 0) {
                    return false;
                }
                mRefreshView.setVisibility(VISIBLE);
                // The pull is capped: with a 128px limit, the 150 above places the target 128px
                // below its rest.
                int targetTop = mOriginalOffsetTop + (int) Math.min(overscroll, mMaxDragDistance);
                setTargetOffsetTop(this, targetTop - mCurrentOffsetTop, true);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                // A refresh starts only past the limit, that is after more than twice
                // mMaxDragDistance of finger travel (over 256px at 128), and the listener is
                // notified then.
                if (overscroll > mMaxDragDistance) {
                    setRefreshing(true, true);
                } else {
                    // A short pull goes back from wherever the drag left the target, without
                    // notifying.
                    mRefreshing = false;
                    animateTo(mReturnAnimation);
                }
                return false;
            default:
                return true;
        }
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
