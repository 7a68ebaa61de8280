/*
 * Listens for sync events from a LayerClient and, after each sync finishes, has the owning
 * MainActivity refresh its unread badges; start, progress and error events do nothing.
 */
package unnamed;

import com.calroto.sdk.LayerClient;
import com.calroto.sdk.exceptions.LayerException;
import com.calroto.sdk.listeners.LayerSyncListener;
import com.dradetor.yak.ui.activity.MainActivity;

import java.util.List;

public class MainSyncListener implements LayerSyncListener {
    final MainActivity activity;

    public MainSyncListener(MainActivity activity1) {
        this.activity = activity1;
    }

    @Override
    public void onBeforeSync(LayerClient client, SyncType syncType) {
    }

    @Override
    public void onSyncProgress(LayerClient client, SyncType syncType, int payloadCompletion) {
    }

    @Override
    public void onAfterSync(LayerClient client, SyncType syncType) {
        // Runs once per completed sync of any type, through a static accessor given the activity.
        MainActivity.accessUpdateUnreadBadges(activity);
    }

    @Override
    public void onSyncError(LayerClient client, List<LayerException> list) {

    }
}
