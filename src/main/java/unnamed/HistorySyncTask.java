/*
 * Runs on its own thread and asks the SDK for more historic messages for a range of adapter
 * positions, topping each conversation up to the adapter's history limit.
 */
package unnamed;

import com.calroto.sdk.messaging.Conversation;
import com.calroto.sdk.messaging.Message;
import com.calroto.sdk.query.Predicate;
import com.calroto.sdk.query.Query;

class HistorySyncTask implements Runnable
{
    final ConversationAdapter adapter;
    final int start;
    final int count;

    HistorySyncTask(ConversationAdapter adapter, int start, int count)
    {
        this.adapter = adapter;
        this.start = start;
        this.count = count;
    }

    @Override
    public void run()
    {
        // The limit is read once per run. Zero or a negative value ends the task before any query
        // runs.
        long historyLimit = adapter.historyLimit;
        if(historyLimit <= 0)
            return;

        Conversation conversation;
        for(int i = start; i < (start+count); i++)
        {
            try
            {
                conversation = adapter.getConversation(i);
                // Skips conversations whose sync status says no more history is available.
                if(conversation == null
                        || conversation.getHistoricSyncStatus() != Conversation.HistoricSyncStatus.MORE_AVAILABLE)
                    continue;

                Query<Message> q = Query
                        .builder(Message.class)
                        .predicate(new Predicate(Message.Property.CONVERSATION, Predicate.Operator.EQUAL_TO, conversation))
                        .build();
                long totalMessages = adapter.client.executeQueryForCount(q);
                // Example: with a limit of 50 and 30 stored messages, 20 more are requested. At 50
                // or more stored messages nothing is requested.
                if(totalMessages >= historyLimit)
                    continue;

                long limit = historyLimit - totalMessages;
                if(limit > 0)
                    conversation.syncMoreHistoricMessages((int) limit);

            }
            catch (IndexOutOfBoundsException e)
            {

            }

        }
    }
}
