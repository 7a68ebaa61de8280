/*
 * Saves the sort mode chosen in the channel bar on the home fragment, then reloads the feed so
 * that the new order applies.
 */
package unnamed;

import com.dradetor.yak.ui.fragment.HomeFragment;
import com.dradetor.yak.ui.view.ChannelBar;

public class PositionChangeListener implements ChannelBar.OnSortClickedListener {
   final HomeFragment homeFragment;


   public PositionChangeListener(HomeFragment fragment) {
      this.homeFragment = fragment;
   }

   @Override
   public void onSortClicked(int sortMode) {
      this.homeFragment.mActiveSort = sortMode;
      this.homeFragment.loadFeed();
   }
}
