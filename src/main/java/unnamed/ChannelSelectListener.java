/*
 * Stores the channel picked in the channel bar on the home fragment, then reloads the feed so that
 * loadFeed sees the new selection.
 */
package unnamed;

import com.dradetor.yak.data.models.Channel;
import com.dradetor.yak.ui.fragment.HomeFragment;
import com.dradetor.yak.ui.view.ChannelBar;

public class ChannelSelectListener implements ChannelBar.OnChannelSelectedListener {
   final HomeFragment homeFragment;


   public ChannelSelectListener(HomeFragment fragment) {
      this.homeFragment = fragment;
   }

   @Override
   public void onChannelSelected(Channel channel) {
      this.homeFragment.selectedChannel = channel;
      this.homeFragment.loadFeed();
   }
}
