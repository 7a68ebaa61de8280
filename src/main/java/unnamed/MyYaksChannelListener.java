/*
 * Passes a ChannelBar sort choice to a MyYaksFragment by storing the order before asking it to
 * reload its content.
 */
package unnamed;

import com.dradetor.yak.ui.fragment.MyYaksFragment;
import com.dradetor.yak.ui.view.ChannelBar;

public class MyYaksChannelListener implements ChannelBar.OnSortClickedListener {

	final MyYaksFragment fragment;

	public MyYaksChannelListener(MyYaksFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSortClicked(int sortOrder) {
		fragment.mActiveSort = sortOrder;
		fragment.reloadContent();
	}
}
