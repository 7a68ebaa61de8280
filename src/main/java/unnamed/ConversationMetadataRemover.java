/*
 * Implements an SDK task interface for removing a conversation's metadata, sharing the
 * conversation and callback fields across its methods. The no-argument a() runs precondition
 * checks. c() performs the removal through removeMetadata. The two a overloads taking a result
 * route the outcome to notifySuccess or notifyError.
 */
package unnamed;

import com.calroto.sdk.exceptions.LayerException;
import com.calroto.sdk.exceptions.LayerObjectException;

import java.util.HashSet;
import java.util.UUID;

public class ConversationMetadataRemover implements com.calroto.sdk.lsdka.lsdkk.f.b {
    final com.calroto.sdk.lsdka.lsdkd.lsdka.d conversation;
    final com.calroto.sdk.lsdka.lsdkk.l.c callback;

    public ConversationMetadataRemover(com.calroto.sdk.lsdka.lsdkd.lsdka.d conversation, com.calroto.sdk.lsdka.lsdkk.l.c callback) {
        this.conversation = conversation;
        this.callback = callback;
    }

    /**
     * Casts the result to Boolean. A non-null result of any other type throws ClassCastException
     * here.
     */
    @Override
    public void a(Object o) {
        this.notifySuccess((Boolean) o);
    }

    @Override
    public void a(Object o, Throwable throwable) {
        this.notifyError((Boolean) o, throwable);
    }

    @Override
    public Object c() {
        return this.removeMetadata();
    }

    /**
     * Passes the conversation and an unauthenticated-user message to a static check first. A
     * deleted conversation is then rejected with a CONVERSATION_DELETED LayerException.
     */
    @Override
    public void a() {
        com.calroto.sdk.lsdka.lsdkd.lsdka.d.ˊ(this.conversation, "Cannot remove metadata when no user is authenticated.");
        if(this.conversation.isDeleted()) {
            throw new LayerException(LayerException.Type.CONVERSATION_DELETED, "Cannot remove metadata on a deleted conversation.");
        }
    }

    public Boolean removeMetadata() {
        // The message call runs only when the preceding boolean check on 2 returns true.
        if(com.calroto.sdk.lsdka.lsdkk.j.a(2)) {
            com.calroto.sdk.lsdka.lsdkk.j.a(com.calroto.sdk.lsdka.lsdkd.lsdka.d.ˊ(), "Removing Conversation metadata at key path");
        }

        // When the conversation's check returns true, the callback is handed to the conversation
        // and the result is null. Otherwise the result is TRUE and the callback is not passed on.
        if(this.conversation.b()) {
            this.conversation.a(this.callback);
            return null;
        } else {
            return Boolean.valueOf(true);
        }
    }

    public void notifySuccess(Boolean result) {
        // queue and ex both come from the same accessor on the conversation. ex is linked to the
        // conversation before the queue receives it twice.
        com.calroto.sdk.lsdka.lsdkd.f queue = com.calroto.sdk.lsdka.lsdkd.lsdka.d.ˊ(this.conversation).l();
        com.calroto.sdk.lsdka.lsdkd.k ex = com.calroto.sdk.lsdka.lsdkd.lsdka.d.ˊ(this.conversation).l().a(com.calroto.sdk.lsdka.lsdkd.k.a.API);
        ex.a(this.conversation);
        this.conversation.a(this.callback);
        queue.b(ex, this.conversation);
        queue.a(ex, true);
        // Collects the conversation's UUID into a set, skipping null, so a conversation without
        // one yields an empty set for the final call.
        HashSet<UUID> conversationActions = new HashSet<>();
        UUID conversationId = this.conversation.k();
        if(conversationId != null) {
            conversationActions.add(conversationId);
        }

        com.calroto.sdk.lsdka.lsdkd.lsdka.d.ˊ(this.conversation).m().a(conversationActions);
    }

    public void notifyError(Boolean result, Throwable exception) {
        // Wraps the throwable as a FAILED_API_ACTION LayerObjectException bound to this
        // conversation, reusing its message. result is ignored, and a null throwable would throw
        // NullPointerException.
        com.calroto.sdk.lsdka.lsdkd.lsdka.d.ˊ(this.conversation).m().a(new LayerObjectException(LayerException.Type.FAILED_API_ACTION, this.conversation, exception.getMessage(), exception));
    }
}
