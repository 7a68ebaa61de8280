/*
 * Marks one message as read, shaped as a callback task. a() checks preconditions and throws a
 * LayerException for a new message, a deleted message, or one whose sender id equals
 * message.b_3.i(). c() reports the value from getReadState. a(Object) passes that value, cast to
 * Boolean, to markRead. a(Object, Throwable) passes it to reportFailure. markRead records the
 * change for message.b_3.i(), then lowers the conversation's unread count and sends a read receipt
 * request.
 */
package unnamed;

import com.calroto.sdk.exceptions.LayerException;
import com.calroto.sdk.exceptions.LayerObjectException;
import com.calroto.sdk.messaging.Message;

import java.util.HashSet;
import java.util.UUID;

public class MarkReadTask implements com.calroto.sdk.lsdka.lsdkk.f.b {
    final com.calroto.sdk.lsdka.lsdkd.lsdka.i message;
    
    public MarkReadTask(com.calroto.sdk.lsdka.lsdkd.lsdka.i message) {
        this.message = message;
    }
    
    @Override
    public void a(Object o) {
        this.markRead((Boolean)o);
    }
    
    @Override
    public void a(Object o, Throwable t) {
        this.reportFailure((Boolean)o, t);
    }
    
    @Override
    public Object c() {
        return this.getReadState();
    }
    
    @Override
    public void a() {
        com.calroto.sdk.lsdka.lsdkd.lsdka.i.ˊ(this.message, "Cannot mark message read when no user is authenticated.");
        if (this.message.b()) {
            throw new LayerException(LayerException.Type.MESSAGE_IS_NEW, "Cannot mark a new message read");
        }
        if (this.message.isDeleted()) {
            throw new LayerException(LayerException.Type.MESSAGE_DELETED, "Cannot mark a deleted message read");
        }
        if (this.message.getSender().getUserId() != null && this.message.getSender().getUserId().equals(this.message.b_3.i())) {
            throw new LayerException(LayerException.Type.MARKING_OWN_MESSAGE_READ, "Cannot mark your own message read");
        }
        if (this.message.getRecipientStatus(this.message.b_3.i()) == null) {
            return;
        }
    }
    
    /**
     * Returns null when there is no status, or when it is PENDING or READ; any other status gives
     * true.
     */
    public Boolean getReadState() {
        final Message.RecipientStatus readStatus = this.message.getRecipientStatus(this.message.b_3.i());
        if (readStatus == null) {
            return null;
        }
        switch (readStatus) {
            case PENDING:
            case READ: {
                return null;
            }
            default: {
                return true;
            }
        }
    }
    
    public void markRead(final Boolean value) {
        // A message already READ for this recipient is left alone, so repeated calls do not lower
        // the unread count twice.
        if (this.message.getRecipientStatus(this.message.b_3.i()) == Message.RecipientStatus.READ) {
            return;
        }
        if (com.calroto.sdk.lsdka.lsdkk.j.a(2)) {
            com.calroto.sdk.lsdka.lsdkk.j.a(com.calroto.sdk.lsdka.lsdkd.lsdka.i.ˊ(), "Marking Message (Id: " + this.message.getId() + ") as read");
        }
        final com.calroto.sdk.lsdka.lsdkd.f manager = this.message.b_3.l();
        // The recipient status change and any conversation update are gathered into this one
        // change set, which is committed by manager.a(changes, true).
        final com.calroto.sdk.lsdka.lsdkd.k changes = this.message.b_3.l().a(com.calroto.sdk.lsdka.lsdkd.k.a.API);
        this.message.a(this.message.b_3.i(), Message.RecipientStatus.READ, null);
        manager.b(changes, this.message);
        this.message.b_3.m().j();
        final com.calroto.sdk.lsdka.lsdkd.lsdka.d conversation = (com.calroto.sdk.lsdka.lsdkd.lsdka.d)this.message.getConversation();
        if (conversation != null) {
            final Integer totalUnreadMessageCount = conversation.getTotalUnreadMessageCount();
            // The count is lowered only when it is known and positive; for example 3 becomes 2,
            // while 0 or null is left untouched.
            if (totalUnreadMessageCount != null && totalUnreadMessageCount > 0) {
                final int unreadCount = totalUnreadMessageCount - 1;
                this.message.b_3.k().b(conversation, unreadCount);
                conversation.d(unreadCount);
                changes.a(conversation);
            }
        }
        manager.a(changes, true);
        // The set is empty when no receipt id is found, and it is still passed on.
        final HashSet<UUID> sendReadReceiptRequests = new HashSet<UUID>();
        final UUID readReceiptId = com.calroto.sdk.lsdka.lsdkd.lsdka.i.ˋ(this.message);
        if (readReceiptId != null) {
            sendReadReceiptRequests.add(readReceiptId);
        }
        this.message.b_3.m().a(sendReadReceiptRequests);
    }
    
    public void reportFailure(final Boolean value, final Throwable t) {
        // The Boolean value is ignored; the throwable's message and the throwable itself are
        // wrapped as a FAILED_API_ACTION error about this message.
        this.message.b_3.m().a(new LayerObjectException(LayerException.Type.FAILED_API_ACTION, this.message, t.getMessage(), t));
    }
}
