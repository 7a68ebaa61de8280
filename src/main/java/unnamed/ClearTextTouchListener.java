/*
 * Clears the activity's search field when a touch is released over the clear icon at the field's
 * right edge, and never consumes the event, so the field still gets its normal touch handling.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.dradetor.yak.ui.activity.HerdSearchActivity;

public class ClearTextTouchListener implements View.OnTouchListener {
    final HerdSearchActivity activity;
    final Drawable clearIcon;

    public ClearTextTouchListener(HerdSearchActivity activity, Drawable clearIcon){
        this.activity = activity;
        this.clearIcon = clearIcon;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            // Only the release counts. The hit zone starts at field width minus right padding
            // minus icon width: with a 400-wide field, 20 padding and a 48-wide icon, any x above
            // 332 clears the text.
            if (event.getAction() != MotionEvent.ACTION_UP)
                return false;
            // Clear the text when the touch ends over the trailing clear icon
            if (event.getX() > HerdSearchActivity.getSearchField(activity).getWidth() - HerdSearchActivity.getSearchField(activity).getPaddingRight() - clearIcon.getIntrinsicWidth())
                HerdSearchActivity.getSearchField(activity).setText("");
        } catch (Exception ex) {
            // The event is reported as unhandled either way
        }
        return false;
    }
}
