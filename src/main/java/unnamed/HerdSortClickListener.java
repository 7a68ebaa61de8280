package unnamed;

import com.dradetor.yak.ui.fragment.HerdFragment;
import com.dradetor.yak.ui.view.ChannelBar;

/**
 * A new sort on the herd's bar reloads the herd feed with it.
 */
public class HerdSortClickListener implements ChannelBar.OnSortClickedListener {

    final HerdFragment fragment;

    public HerdSortClickListener(HerdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSortClicked(int sortOrder) {
        fragment.mActiveSort = sortOrder;
        fragment.loadFeed();
    }
}
