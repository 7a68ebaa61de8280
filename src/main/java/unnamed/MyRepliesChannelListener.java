/*
 * Forwards a ChannelBar sort choice to a MyRepliesFragment, storing the chosen order and then
 * reloading that fragment's content.
 */
package unnamed;

import com.dradetor.yak.ui.fragment.MyRepliesFragment;
import com.dradetor.yak.ui.view.ChannelBar;

public class MyRepliesChannelListener implements ChannelBar.OnSortClickedListener {

	final MyRepliesFragment fragment;

	public MyRepliesChannelListener(MyRepliesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSortClicked(int sortOrder) {
		fragment.mActiveSort = sortOrder;
		fragment.reloadContent();
	}
}
