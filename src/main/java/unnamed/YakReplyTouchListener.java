/*
 * Gives press feedback on a reply holder by turning its handle text green on touch down. The text
 * goes back to blue on lift or cancel.
 */
package unnamed;

import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;

import com.dradetor.yak.R;
import com.dradetor.yak.ui.adapter.viewholder.YakReplyViewHolder;

public class YakReplyTouchListener implements View.OnTouchListener {

  final YakReplyViewHolder holder;

  public YakReplyTouchListener(YakReplyViewHolder holder) {
    this.holder = holder;
  }

  @Override public boolean onTouch(View v, MotionEvent event) {
    // Move events fall through both branches, so the colour holds until an up or cancel.
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      //Press Down
      holder.mHandle.setTextColor(ContextCompat.getColor(holder.getContext(), R.color.green1));
    } else if (event.getAction() == MotionEvent.ACTION_UP ||
        event.getAction() == MotionEvent.ACTION_CANCEL) {
      //Lift & Cancel
      holder.mHandle.setTextColor(ContextCompat.getColor(holder.getContext(), R.color.cool_blue1));
    }
    // False keeps the event unconsumed, so the view still gets its own click and long-click
    // handling.
    return false;
  }
}
