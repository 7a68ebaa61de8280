/*
 * Forwards a click on an item's view to the adapter, passing the holder and the position captured
 * when this listener was created.
 */
package unnamed;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
	final Adapter broadcaster;
	final BaseViewHolder item;
	final int position;

	ItemClickListener(Adapter broadcaster, BaseViewHolder item, int position) {
		this.broadcaster = broadcaster;
		this.item = item;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		broadcaster.broadcastClick(item, position);
	}
}
