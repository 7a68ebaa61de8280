/*
 * Recolours a reply label and its optional drawable on touch: on press both take the reply_pressed
 * colour, and on release or cancel both return to the reply colour.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dradetor.yak.R;

final class TouchTintListener implements View.OnTouchListener {
    final TextView textView;
    final Context context;
    final Drawable drawable;

    TouchTintListener(TextView textView, Context context, Drawable drawable) {
        this.textView = textView;
        this.context = context;
        this.drawable = drawable;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Action 0 is ACTION_DOWN, and 1 and 3 are ACTION_UP and ACTION_CANCEL; moves change
        // nothing.
        if (motionEvent.getAction() == 0) {
            this.textView.setTextColor(ContextCompat.getColor(this.context, R.color.reply_pressed));
            if (this.drawable != null) {
                // mutate() gives this drawable its own state, so the tint does not affect other
                // drawables loaded from the same resource.
                DrawableCompat.setTint(this.drawable.mutate(), ContextCompat.getColor(this.context, R.color.reply_pressed));
            }
        } else if (motionEvent.getAction() == 1 || motionEvent.getAction() == 3) {
            this.textView.setTextColor(ContextCompat.getColor(this.context, R.color.reply));
            if (this.drawable != null) {
                DrawableCompat.setTint(this.drawable.mutate(), ContextCompat.getColor(this.context, R.color.reply));
            }
        }
        // Returning false leaves the event unconsumed, so the view's own touch and click handling
        // still runs.
        return false;
    }
}
