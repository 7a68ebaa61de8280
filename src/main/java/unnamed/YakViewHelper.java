/*
 * Binds a Yak's reply details to TextViews. One method shows the comment count with a singular or
 * plural string. The other shows or hides the reply icon, tints it, and attaches a
 * TouchTintListener.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.widget.TextView;

import com.dradetor.yak.R;
import com.dradetor.yak.data.models.Yak;

public class YakViewHelper {
    public static void bindCountText(Context context, TextView textView, Yak yak) {
        // Flagged yaks and yaks with no comments hide the count; 4 is View.INVISIBLE, so the view
        // keeps its space.
        if (yak.flagged || (yak.commentCount == 0)) {
            textView.setVisibility(4);
            return;
        }
        textView.setVisibility(0);
        // A count of exactly 1 uses the reply string; a count of 5 uses replies.
        if (yak.commentCount == 1) {
            textView.setText(context.getString(R.string.reply, Integer.valueOf(yak.commentCount)));
        } else {
            textView.setText(context.getString(R.string.replies, Integer.valueOf(yak.commentCount)));
        }
    }

    public static void bindIcon(Context context, TextView textView, Yak yak) {
        if (yak.canReply) {
            textView.setVisibility(0);
            textView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.selector_reply), null, null, null);
        } else {
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            textView.setVisibility(4);
        }
        // Index 0 is the left drawable. It is null when replying is not allowed, so tinting is
        // skipped, yet the listener is still attached with a null drawable.
        Drawable drawable = textView.getCompoundDrawables()[0];
        if (drawable != null) {
            DrawableCompat.setTint(drawable.mutate(), ContextCompat.getColor(context, R.color.reply));
        }
        textView.setOnTouchListener(new TouchTintListener(textView, context, drawable));
    }
}
