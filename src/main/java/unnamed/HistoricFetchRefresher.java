/*
 * Syncs the layout's enabled and refreshing state with its conversation's historic sync status and
 * with how many messages are already shown.
 */
package unnamed;

import com.calroto.sdk.messaging.Conversation;
import com.dradetor.yak.layer.YYHistoricMessagesFetchLayout;

public class HistoricFetchRefresher implements Runnable {

    final YYHistoricMessagesFetchLayout layout;

    public HistoricFetchRefresher(YYHistoricMessagesFetchLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        // With no conversation, both enabled and refreshing are switched off.
        if(YYHistoricMessagesFetchLayout.getConversation(layout) == null) {
            layout.setEnabled(false);
            layout.setRefreshing(false);
        } else {
            Integer totalMessageCount = YYHistoricMessagesFetchLayout.getConversation(layout).getTotalMessageCount();
            // True only when the list exists, the total is known and exceeds the shown child
            // count, e.g. 50 total vs 20 children gives true, 20 vs 20 gives false.
            boolean syncable = YYHistoricMessagesFetchLayout.getMessagesList(layout) != null && totalMessageCount != null &&
                    totalMessageCount > YYHistoricMessagesFetchLayout.getMessagesList(layout).getChildCount();
            Conversation.HistoricSyncStatus syncStatus = YYHistoricMessagesFetchLayout.getConversation(layout).getHistoricSyncStatus();
            // MORE_AVAILABLE enables and SYNC_PENDING refreshes, so at most one is true.
            layout.setEnabled(syncStatus == Conversation.HistoricSyncStatus.MORE_AVAILABLE && syncable);
            layout.setRefreshing(syncStatus == Conversation.HistoricSyncStatus.SYNC_PENDING && syncable);
        }
    }
}
