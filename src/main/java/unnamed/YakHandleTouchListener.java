/*
 * Touch listener bound to one YakViewHolder. It changes only the text color of that holder's
 * mHandleTextView and leaves every event for other handlers.
 */
package unnamed;

import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;

import com.dradetor.yak.ui.adapter.viewholder.yak.YakViewHolder;

public class YakHandleTouchListener implements View.OnTouchListener {
    final YakViewHolder holder;

    public YakHandleTouchListener(YakViewHolder holder) {
        this.holder = holder;
    }

    // Highlights the handle while pressed and restores its color on release or cancel.
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The raw codes are 0 for ACTION_DOWN, 1 for ACTION_UP and 3 for ACTION_CANCEL; moves keep
        // the highlight.
        if (event.getAction() == 0) {
            this.holder.mHandleTextView.setTextColor(ContextCompat.getColor(this.holder.getContext(), R.color.touch_highlight));
        } else if (event.getAction() == 1 || event.getAction() == 3) {
            this.holder.mHandleTextView.setTextColor(ContextCompat.getColor(this.holder.getContext(), R.color.handle_text_normal));
        }
        // Returning false leaves the event unconsumed, so clicks and other handlers still receive
        // it.
        return false;
    }
}
