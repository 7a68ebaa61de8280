package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Shows a link label as pressed while a finger is on it: the text takes the colour its icon is
 * tinted with, and goes back when the finger lifts. The touch is not consumed, so the click still
 * comes.
 */
public class TextTintTouchListener implements View.OnTouchListener {

    private final TextView textView;
    private final Context context;
    private final Drawable drawable;
    private final int colorId;
    private final ColorStateList textColors;

    public TextTintTouchListener(TextView textView, Context context, Drawable drawable, int colorId) {
        this.textView = textView;
        this.context = context;
        this.drawable = drawable;
        this.colorId = colorId;
        this.textColors = textView.getTextColors();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                textView.setTextColor(ContextCompat.getColor(context, colorId));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                textView.setTextColor(textColors);
                if (drawable != null) {
                    DrawableCompat.setTint(drawable, ContextCompat.getColor(context, colorId));
                }
                break;
            default:
                break;
        }
        return false;
    }
}
