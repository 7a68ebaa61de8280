/*
 * Sends every received state event to the home fragment's location prompt and ignores the event's
 * contents.
 */
package unnamed;

import com.dradetor.yak.ui.fragment.HomeFragment;

public class FragmentEventListener implements StateEvent.EventListener {
   final HomeFragment homeFragment;


   public FragmentEventListener(HomeFragment fragment) {
      this.homeFragment = fragment;
   }

   @Override
   public void onEventReceived(StateEvent event) {
      HomeFragment.accessShowLocationPrompt(this.homeFragment);
   }
}
