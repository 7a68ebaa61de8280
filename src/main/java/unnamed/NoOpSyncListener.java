/*
 * Implements every LayerSyncListener callback with an empty body, so sync start, progress,
 * completion and errors all pass without any reaction.
 */
package unnamed;

import com.calroto.sdk.LayerClient;
import com.calroto.sdk.exceptions.LayerException;
import com.calroto.sdk.listeners.LayerSyncListener;

import java.util.List;

public class NoOpSyncListener implements LayerSyncListener {
    @Override
    public void onBeforeSync(LayerClient client, SyncType type) {
    }

    @Override
    public void onSyncProgress(LayerClient client, SyncType type, int progress) {
    }

    @Override
    public void onAfterSync(LayerClient client, SyncType type) {
    }

    /**
     * The exceptions list is dropped without logging or rethrowing.
     */
    @Override
    public void onSyncError(LayerClient client, List<LayerException> exceptions) {
    }
}
