/*
 * Turns fling, tap and double-tap gestures from a GestureDetector into actions on a
 * SubsamplingScaleImageView. It reads and changes the view's state only through the view's static
 * accessor methods.
 */
package unnamed;

import android.content.Context;
import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

// Handles fling, single-tap and double-tap gestures on the image view
public class ViewGestureListener extends GestureDetector.SimpleOnGestureListener {
    final SubsamplingScaleImageView view;
    final Context context;

    public ViewGestureListener(SubsamplingScaleImageView view, Context context) {
        this.view = view;
        this.context = context;
    }

    // Animates a pan in the direction of a long and fast enough fling
    @Override
    public boolean onFling(final MotionEvent motionEvent1, final MotionEvent motionEvent2, final float x, final float y) {
        // A fling is handled only when the flags ˋ and ˎ are true, ˏ and both events are non-null,
        // the finger moved over 50 px on either axis, velocity exceeds 500 on either axis, and ᐝ
        // is false. Otherwise the superclass decides.
        if (!SubsamplingScaleImageView.ˋ(this.view) || !SubsamplingScaleImageView.ˎ(this.view) ||
                SubsamplingScaleImageView.ˏ(this.view) == null || motionEvent1 == null || motionEvent2 == null || !((Math.abs(motionEvent1.getX() - motionEvent2.getX()) > 50.0f) || (Math.abs(motionEvent1.getY() - motionEvent2.getY()) > 50.0f)) || !((Math.abs(x) > 500.0f) || (Math.abs(y) > 500.0f)) || SubsamplingScaleImageView.ᐝ(this.view)) {
            return super.onFling(motionEvent1, motionEvent2, x, y);
        }
        // Shifts ˏ by a quarter of the velocity. For example, ˏ at (100, 200) with velocity (800,
        // 0) gives (300, 200).
        final PointF pointF = new PointF(SubsamplingScaleImageView.ˏ(this.view).x + x * 0.25f, SubsamplingScaleImageView.ˏ(this.view).y + y * 0.25f);
        // Each axis is half the view size minus the shifted point, divided by ʻ. In a 1000-wide
        // view the x above becomes (500 - 300) / ʻ. The halving is integer division, so a
        // 1001-wide view also gives 500.
        SubsamplingScaleImageView.u2ca.ˊ(this.view.new u2ca(new PointF(((float) (this.view.getWidth() / 2) - pointF.x) / SubsamplingScaleImageView.ʻ(this.view), ((float) (this.view.getHeight() / 2) - pointF.y) / SubsamplingScaleImageView.ʻ(this.view)), null).ˊ(1), false).ˊ();
        return true;
    }

    // Fires click event handling single-taps
    @Override
    public boolean onSingleTapConfirmed(final MotionEvent motionEvent) {
        // Returning true marks the tap as consumed.
        this.view.performClick();
        return true;
    }

    // Handles double-tap zoom
    @Override
    public boolean onDoubleTap(MotionEvent motionEvent) {
        // Acts only when ʼ and ˎ are true and ˏ is non-null.
        if (SubsamplingScaleImageView.ʼ(this.view) && SubsamplingScaleImageView.ˎ(this.view) && SubsamplingScaleImageView.ˏ(this.view) != null) {
            SubsamplingScaleImageView.ˊ(this.view, this.context);
            if (SubsamplingScaleImageView.ʽ(this.view)) {
                // The tap position, a copy of ˏ and the current ʻ are stored, and flags are set. A
                // new PointF is made so later changes to ˏ or ι don't alter the stored values.
                SubsamplingScaleImageView.ˊ(this.view, new PointF(motionEvent.getX(), motionEvent.getY()));
                SubsamplingScaleImageView.ˋ(this.view, new PointF(SubsamplingScaleImageView.ˏ(this.view).x, SubsamplingScaleImageView.ˏ(this.view).y));
                SubsamplingScaleImageView.ˊ(this.view, SubsamplingScaleImageView.ʻ(this.view));
                SubsamplingScaleImageView.ˊ(this.view, true);
                SubsamplingScaleImageView.ˋ(this.view, true);
                SubsamplingScaleImageView.ˎ(this.view, this.view.ˊ(SubsamplingScaleImageView.ͺ(this.view)));
                SubsamplingScaleImageView.ˋ(this.view, -1.0f);
                SubsamplingScaleImageView.ˏ(this.view, new PointF(SubsamplingScaleImageView.ι(this.view).x, SubsamplingScaleImageView.ι(this.view).y));
                SubsamplingScaleImageView.ˎ(this.view, false);
                // This branch returns false. The other branch passes the tap point, both raw and
                // converted by view.ˊ, and returns true.
                return false;
            } else {
                SubsamplingScaleImageView.ˊ(this.view, this.view.ˊ(new PointF(motionEvent.getX(), motionEvent.getY())), new PointF(motionEvent.getX(), motionEvent.getY()));
                return true;
            }
        }
        return super.onDoubleTapEvent(motionEvent);
    }
}
