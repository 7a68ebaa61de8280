/*
 * Tied to a single MessagesFragment, this receiver asks that fragment to refresh its state on
 * every broadcast it gets, whatever the intent's action or extras.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dradetor.yak.ui.fragment.MessagesFragment;

public class MessagesReceiver extends BroadcastReceiver {

    final MessagesFragment fragment;

    public MessagesReceiver(MessagesFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent is not inspected, so any delivered broadcast causes a refresh.
        MessagesFragment.dispatchRefreshState(fragment);
    }
}
