/*
 * Forwards a long click to the adapter with the captured holder and position. The adapter's
 * boolean result tells Android whether the long click was consumed.
 */
package unnamed;

import android.view.View;

class ItemLongClickListener implements View.OnLongClickListener {
	final Adapter broadcaster;
	final BaseViewHolder item;
	final int position;

	ItemLongClickListener(Adapter broadcaster, BaseViewHolder item, int position) {
		this.broadcaster = broadcaster;
		this.item = item;
		this.position = position;
	}

	@Override
	public boolean onLongClick(View v) {
		return broadcaster.broadcastLongClick(item, position);
	}
}
