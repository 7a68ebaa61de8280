/*
 * Gives press feedback on a detail holder by tinting its handle text green when a finger goes
 * down. The text returns to blue when the finger lifts or the gesture is cancelled.
 */
package unnamed;

import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;

import com.dradetor.yak.R;
import com.dradetor.yak.ui.adapter.viewholder.YakDetailViewHolder;

public class YakDetailTouchListener implements View.OnTouchListener {

    final YakDetailViewHolder holder;

    public YakDetailTouchListener(YakDetailViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Move events match neither branch, so the colour set by the last down stays until an up
        // or cancel arrives.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            //Push Down
            holder.mHandle.setTextColor(ContextCompat.getColor(holder.getContext(), R.color.green1));
        } else if (event.getAction() == MotionEvent.ACTION_UP ||
            event.getAction() == MotionEvent.ACTION_CANCEL) {
            //Lift & Cancel
            holder.mHandle.setTextColor(ContextCompat.getColor(holder.getContext(), R.color.cool_blue1));
        }
        // Returning false leaves the touch unconsumed, so the view's normal click and long-click
        // handling still runs after the colour change.
        return false;
    }
}
