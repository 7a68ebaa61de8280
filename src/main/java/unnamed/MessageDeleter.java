/*
 * Deletes a message as a callback object for the SDK interface f.b. a() validates the request, c()
 * reports whether deletion should proceed, a(Object) carries out the delete, and a(Object,
 * Throwable) reports failure. Deletion is made one-shot through the atomic flag returned by
 * ˊ(message). It is checked in canDelete and claimed with compareAndSet in performDelete. The
 * actual delete queues the message removal and adjusts the conversation's total and unread counts
 * in one request, then passes the message's ˋ UUID on.
 */
package unnamed;

import com.calroto.sdk.LayerClient;
import com.calroto.sdk.exceptions.LayerException;
import com.calroto.sdk.exceptions.LayerObjectException;
import com.calroto.sdk.messaging.Message;

import java.util.HashSet;
import java.util.UUID;

public class MessageDeleter implements com.calroto.sdk.lsdka.lsdkk.f.b {

    /**
     * The message to delete; the operations, stores and user it needs are all reached through its
     * b_3 field.
     */
    final com.calroto.sdk.lsdka.lsdkd.lsdka.i message;
    final LayerClient.DeletionMode deletionMode;

    public MessageDeleter(com.calroto.sdk.lsdka.lsdkd.lsdka.i message, LayerClient.DeletionMode deletionMode) {
        this.message = message;
        this.deletionMode = deletionMode;
    }

    @Override
    public void a(Object o) {
        performDelete((Boolean) o);
    }

    @Override
    public void a(Object o, Throwable e) {
        reportFailure((Boolean) o, e);
    }

    @Override
    public Object c() {
        return canDelete();
    }

    @Override
    public void a() {
        com.calroto.sdk.lsdka.lsdkd.lsdka.i.ˊ(message, "Cannot get messages when no user is authenticated.");
        // A message for which b() is true is rejected with MESSAGE_IS_NEW, so only messages that
        // were sent can be deleted.
        if (message.b()) {
            throw new LayerException(LayerException.Type.MESSAGE_IS_NEW,
                    "Cannot delete a message if if was never sent.");
        }
    }

    /**
     * Returns null rather than false to mean "skip"; true is the only value that allows deletion.
     */
    public Boolean canDelete() {
        // Deletion has already been requested
        if (com.calroto.sdk.lsdka.lsdkd.lsdka.i.ˊ(message).get()) {
            return null;
        }
        // Deleting an already-deleted message is a no-op
        if (message.isDeleted()) {
            return null;
        }
        return true;
    }

    public void performDelete(Boolean aBool) {
        // Claims the deletion flag atomically. If another caller already set it, this call returns
        // without doing anything, so the delete runs at most once.
        if (!com.calroto.sdk.lsdka.lsdkd.lsdka.i.ˊ(message).compareAndSet(false, true)) {
            return;
        }
        // Deleting an already-deleted message is a no-op
        if (message.isDeleted()) {
            return;
        }

        // Logs only when level 2 is enabled for the class tag from ˊ().
        if (com.calroto.sdk.lsdka.lsdkk.j.a(2)) com.calroto.sdk.lsdka.lsdkk.j.a(com.calroto.sdk.lsdka.lsdkd.lsdka.i.ˊ(), "Deleting Message with mode " + deletionMode);
        com.calroto.sdk.lsdka.lsdkd.f operations = message.b_3.l();
        final com.calroto.sdk.lsdka.lsdkd.k request = message.b_3.l().a(com.calroto.sdk.lsdka.lsdkd.k.a.API);
        com.calroto.sdk.lsdka.lsdkd.lsdka.d conversation = (com.calroto.sdk.lsdka.lsdkd.lsdka.d) message.getConversation();
        switch (deletionMode) {
            // Both modes follow the same path; the mode itself is passed through to the operations
            // call.
            case ALL_MY_DEVICES:
            case ALL_PARTICIPANTS:
                // Delete Message
                operations.a(request, message, deletionMode, com.calroto.sdk.lsdka.lsdkd.f.a_3);

                // Update Conversation counts
                if (conversation != null) {
                    request.a(conversation);
                    Integer total = conversation.getTotalMessageCount();
                    // The total is decremented only when it is known and positive, so it never
                    // goes below zero. For example, 5 becomes 4, while 0 or null is left alone.
                    if (total != null && total > 0) {
                        total--;
                        message.b_3.k().a(conversation, total);
                        conversation.c(total);
                    }
                    Integer unread = conversation.getTotalUnreadMessageCount();
                    Message.RecipientStatus status = message.getRecipientStatus(message.b_3.i());
                    // The unread count drops only if this message was not READ for the current
                    // user (b_3.i()). A message that was already read never counted as unread.
                    if (unread != null && unread > 0 && status != null && status != Message.RecipientStatus.READ) {
                        unread--;
                        message.b_3.k().b(conversation, unread);
                        conversation.d(unread);
                    }
                }

                if (conversation != null) message.b_3.m().a(request, conversation);

                // The collected request is handed over only after the message and the conversation
                // updates have been added to it.
                operations.a(request, true);

                HashSet<UUID> deletions = new HashSet<UUID>();
                UUID headUuid = com.calroto.sdk.lsdka.lsdkd.lsdka.i.ˋ(message);
                // A null UUID leaves the set empty, but it is still passed on.
                if (headUuid != null) deletions.add(headUuid);
                message.b_3.m().a(deletions);
                break;

            default:
                // Any mode other than the two listed ends here, after the deletion flag has
                // already been set.
                throw new IllegalArgumentException("Unknown deletion mode: " + deletionMode);
        }
    }

    public void reportFailure(Boolean aBool, Throwable e) {
        // Wraps the failure as FAILED_API_ACTION on this message, keeping the cause and its
        // message text. The Boolean argument is ignored.
        message.b_3.m().a(new LayerObjectException(LayerException.Type.FAILED_API_ACTION, message, e.getMessage(), e));
    }
}
