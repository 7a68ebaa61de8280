package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.calroto.sdk.messaging.Conversation;
import com.dradetor.yak.layer.YYHistoricMessagesFetchLayout;

/**
 * A pull on the messages list asks for one more page of older messages, when there are more.
 */
public class HistoricRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final YYHistoricMessagesFetchLayout layout;

    public HistoricRefreshListener(YYHistoricMessagesFetchLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onRefresh() {
        Conversation conversation = YYHistoricMessagesFetchLayout.getConversation(layout);
        if (conversation == null || conversation.getHistoricSyncStatus() != Conversation.HistoricSyncStatus.MORE_AVAILABLE) {
            layout.setRefreshing(false);
            return;
        }
        conversation.syncMoreHistoricMessages(YYHistoricMessagesFetchLayout.getPageSize(layout));
    }
}
