/*
 * Tints an image view while a finger is down on it and clears the tint on release or cancel. The
 * activity is used only to resolve the highlight color.
 */
package unnamed;

import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.dradetor.yak.ui.activity.camera.BaseCameraActivity;

public class CameraTouchHighlighter implements View.OnTouchListener {
    final BaseCameraActivity activity;

    public CameraTouchHighlighter(BaseCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any other kind of view gets no tint, and the event still passes on.
        if (v instanceof ImageView) {
            ImageView imageView = (ImageView) v;
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                imageView.setColorFilter(ContextCompat.getColor(activity, R.color.touch_highlight));
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                imageView.setColorFilter(null);
            }
        }
        // Returning false leaves the touch unconsumed, so the view's own click handling still runs
        // after tinting.
        return false;
    }
}
