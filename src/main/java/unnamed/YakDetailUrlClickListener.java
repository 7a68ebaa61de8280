/*
 * Turns a click on whatever view it is attached to into a call to the detail holder's openUrl.
 */
package unnamed;

import android.view.View;

import com.dradetor.yak.ui.adapter.viewholder.YakDetailViewHolder;

public class YakDetailUrlClickListener implements View.OnClickListener {

  final YakDetailViewHolder holder;

  public YakDetailUrlClickListener(YakDetailViewHolder holder) {
    this.holder = holder;
  }

  @Override public void onClick(View v) {
    holder.openUrl();
  }
}
