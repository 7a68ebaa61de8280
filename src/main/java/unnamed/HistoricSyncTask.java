/*
 * Asks conversations for more historic messages, covering list positions start through start +
 * count - 1 of the owner. Only conversations whose status is MORE_AVAILABLE are asked. Each is
 * asked for the gap between owner.historyLimit and the number of its messages counted by the
 * client.
 */
package unnamed;

import com.calroto.sdk.messaging.Conversation;
import com.calroto.sdk.messaging.Message;
import com.calroto.sdk.query.Predicate;
import com.calroto.sdk.query.Query;

class HistoricSyncTask implements Runnable
{
    final ConversationAdapter owner;
    final int start;
    final int count;
    
    HistoricSyncTask(final ConversationAdapter owner, final int start, final int count) {
        this.owner = owner;
        this.start = start;
        this.count = count;
    }
    
    @Override
    public void run() {
        final long total = this.owner.historyLimit;
        // A zero or negative limit turns the whole task off.
        if (total <= 0L) {
            return;
        }
        for (int i = this.start; i < this.start + this.count; ++i) {
            // An IndexOutOfBoundsException raised in an iteration skips that position only; the
            // loop moves on to the next index.
            try {
                final Conversation conversation = this.owner.getConversation(i);
                if (conversation != null) {
                    if (conversation.getHistoricSyncStatus() != Conversation.HistoricSyncStatus.MORE_AVAILABLE) {
                        continue;
                    }
                    final Query<Message> query = Query.builder(Message.class).predicate(new Predicate(Message.Property.CONVERSATION, Predicate.Operator.EQUAL_TO, conversation)).build();
                    // For example, a limit of 50 with 30 messages counted requests 20 more; 50 or
                    // more counted means nothing is requested.
                    final long remaining = total - this.owner.client.executeQueryForCount(query);
                    if (remaining <= 0L) {
                        continue;
                    }
                    conversation.syncMoreHistoricMessages((int)remaining);
                }
            }
            catch (IndexOutOfBoundsException ex) {}
        }
    }
}
