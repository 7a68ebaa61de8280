/*
 * Runs a deletion of one conversation as a callback object: c() gives the go-ahead value,
 * a(Object) performs the deletion with it, a(Object, Throwable) reports a failure, and a() checks
 * preconditions. All of them use the conversation and deletion mode fixed at construction. A
 * shared flag read through d.ˋ(conversation) makes the deletion run at most once.
 */
package unnamed;

import com.calroto.sdk.LayerClient;
import com.calroto.sdk.exceptions.LayerException;
import com.calroto.sdk.exceptions.LayerObjectException;
import com.calroto.sdk.lsdka.lsdkd.f;
import com.calroto.sdk.lsdka.lsdkd.j;
import com.calroto.sdk.lsdka.lsdkd.k;
import com.calroto.sdk.lsdka.lsdkd.lsdka.d;
import com.calroto.sdk.lsdka.lsdkd.lsdka.i;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Delete conversation with given deletion mode
 */
public class ConversationDeleter implements com.calroto.sdk.lsdka.lsdkk.f.b {

    final d conversation;
    final LayerClient.DeletionMode deletionMode;

    public ConversationDeleter(d conversation, LayerClient.DeletionMode deletionMode) {
        this.conversation = conversation;
        this.deletionMode = deletionMode;
    }

    @Override
    public void a(Object o) {
        this.delete((Boolean) o);
    }

    @Override
    public void a(Object o, Throwable throwable) {
        this.reportFailure((Boolean) o, throwable);
    }

    @Override
    public Object c() {
        return this.canDelete();
    }

    /**
     * Throws LayerException of type CONVERSATION_IS_NEW whenever conversation.b() is true, so no
     * deletion is attempted for it.
     */
    @Override
    public void a() {
        d.ˊ(conversation, "Cannot delete conversations when no user is authenticated.");
        if (conversation.b()) throw new LayerException(LayerException.Type.CONVERSATION_IS_NEW, "Cannot delete a new conversation.");
    }

    /**
     * Returns null rather than false when the flag is already set or the conversation is already
     * deleted; otherwise true.
     */
    public Boolean canDelete() {
        if (d.ˋ(conversation).get() || conversation.isDeleted()) return null;
        return true;
    }

    public void delete(Boolean canDelete) {
        // compareAndSet lets only the first caller through; the flag is never reset here, so any
        // later call returns at once.
        if (!d.ˋ(conversation).compareAndSet(false, true)) return;
        if (conversation.isDeleted()) return;
        if (com.calroto.sdk.lsdka.lsdkk.j.a(2)) com.calroto.sdk.lsdka.lsdkk.j.a(d.ˊ(), "Deleting Conversation with mode " + deletionMode);

        f syncManager = d.ˊ(conversation).l();
        k syncEventType = d.ˊ(conversation).l().a(k.a.API);

        List<i> participants = syncManager.a(conversation, false);

        // Only these two modes are handled; any other mode throws IllegalArgumentException before
        // anything is queued for the conversation itself.
        switch (deletionMode) {
            case ALL_PARTICIPANTS:
            case ALL_MY_DEVICES:
                for (i participant : participants) {
                    syncManager.a(syncEventType, participant, deletionMode, f.b_3);
                }
                break;

            default:
                throw new IllegalArgumentException("Unknown deletion mode: " + deletionMode);
        }
        // The conversation itself is queued after its participants, with the same event type but
        // f.a_3 instead of f.b_3.
        syncManager.a(syncEventType, conversation, deletionMode, f.a_3);
        d.ˊ(conversation).m().a(syncEventType, conversation);
        syncManager.a(syncEventType, true);

        // The set holds the conversation's id only when k() is non-null; otherwise an empty set is
        // passed on.
        Set<UUID> syncKeys = new HashSet<>();
        UUID conversationId = conversation.k();
        if (conversationId != null) syncKeys.add(conversationId);
        d.ˊ(conversation).m().a(syncKeys);

        // Only ALL_PARTICIPANTS makes this extra call with the conversation id.
        if (deletionMode == LayerClient.DeletionMode.ALL_PARTICIPANTS) {
            ((j)d.ˊ(conversation).l()).c(conversation.getId());
        }
    }

    /**
     * The Boolean is ignored, and throwable must be non-null because its message is read.
     */
    public void reportFailure(Boolean aBoolean, Throwable throwable) {
        d.ˊ(conversation).m().a(new LayerObjectException(LayerException.Type.FAILED_API_ACTION, conversation, throwable.getMessage(), throwable));
    }
}
