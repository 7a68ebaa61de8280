/*
 * Sends a message through four interface callbacks. a() rejects an already-sent message or a
 * deleted conversation. c() fills in the message and returns it. a(result) casts that same kind of
 * object and stores the message, its parts and the conversation's updated state under one sync
 * status. a(result, e) wraps the error and hands it to the conversation's holder.
 */
package unnamed;

import com.calroto.sdk.exceptions.LayerException;
import com.calroto.sdk.exceptions.LayerObjectException;
import com.calroto.sdk.listeners.LayerProgressListener;
import com.calroto.sdk.messaging.Message;
import com.calroto.sdk.messaging.MessagePart;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Sends a message to a conversation: checks the preconditions, prepares the message and then
 * stores it together with its parts.
 */
public class MessageSendTask implements com.calroto.sdk.lsdka.lsdkk.f.b {
    /**
     * prepareRead and sendMessage cast this field to the internal message type, so a message of
     * another type fails with ClassCastException.
     */
    final Message message;
    final com.calroto.sdk.lsdka.lsdkd.lsdka.d conversation;
    final LayerProgressListener listener;

    /**
     * The listener is used only when parts stored externally are handed over in sendMessage.
     */
    public MessageSendTask(com.calroto.sdk.lsdka.lsdkd.lsdka.d conversation, Message message, LayerProgressListener listener) {
        this.conversation = conversation;
        this.message = message;
        this.listener = listener;
    }

    /**
     * The result must be the internal message type, as returned by c().
     */
    @Override
    public void a(Object result) {
        sendMessage((com.calroto.sdk.lsdka.lsdkd.lsdka.i) result);
    }

    @Override
    public void a(Object result, Throwable e) {
        reportSendFailure((com.calroto.sdk.lsdka.lsdkd.lsdka.i) result, e);
    }

    @Override
    public Object c() {
        return prepareRead();
    }

    @Override
    public void a() {
        com.calroto.sdk.lsdka.lsdkd.lsdka.d.ˊ(conversation, "Cannot send messages when no user is authenticated.");
        // If b() is false, this throws; sendMessage returns early on the same false result.
        if (!((com.calroto.sdk.lsdka.lsdkd.lsdka.i) message).b()) {
            throw new LayerException(LayerException.Type.MESSAGE_ALREADY_SENT, "Cannot send an already-sent Message.");
        }
        // This runs after the sent-state check, so an already-sent message to a deleted
        // conversation reports MESSAGE_ALREADY_SENT.
        if (conversation.isDeleted()) {
            throw new LayerException(LayerException.Type.CONVERSATION_DELETED, "Cannot send a message to a deleted Conversation.");
        }
    }

    /**
     * Prepares the message for sending.
     * @return the prepared message
     */
    public com.calroto.sdk.lsdka.lsdkd.lsdka.i prepareRead() {
        // This changes the field's object in place and returns that same object.
        com.calroto.sdk.lsdka.lsdkd.lsdka.i preparedMessage = (com.calroto.sdk.lsdka.lsdkd.lsdka.i) message;
        preparedMessage.e();
        preparedMessage.a(conversation);
        // The sender's id, taken from i() on the conversation's holder, is recorded twice: through
        // a(id, null) and as READ in the recipient status map.
        preparedMessage.a(com.calroto.sdk.lsdka.lsdkd.lsdka.d.ˊ(conversation).i(), null);
        preparedMessage.getRecipientStatus().put(com.calroto.sdk.lsdka.lsdkd.lsdka.d.ˊ(conversation).i(), Message.RecipientStatus.READ);
        preparedMessage.b(new Date());
        return preparedMessage;
    }

    public void sendMessage(com.calroto.sdk.lsdka.lsdkd.lsdka.i message) {
        // If b() is false, the method stores nothing and notifies nothing.
        if (!message.b()) return;

        com.calroto.sdk.lsdka.lsdkd.f layerClient = com.calroto.sdk.lsdka.lsdkd.lsdka.d.ˊ(conversation).l();
        // This one sync status, obtained with the API argument, is passed to every store call
        // below.
        com.calroto.sdk.lsdka.lsdkd.k syncStatus = layerClient.a(com.calroto.sdk.lsdka.lsdkd.k.a.API);
        com.calroto.sdk.lsdka.lsdkd.lsdka.d messageConversation = (com.calroto.sdk.lsdka.lsdkd.lsdka.d) message.getConversation();

        // When b() is true, the conversation gets one participant entry built from the sender id
        // and is stored before the message.
        if (messageConversation.b()) {
            messageConversation.a(Arrays.asList(new com.calroto.sdk.lsdka.lsdkd.lsdka.e[]{new com.calroto.sdk.lsdka.lsdkd.lsdka.e(com.calroto.sdk.lsdka.lsdkd.lsdka.d.ˊ(conversation).i())}));
            messageConversation.e();
            layerClient.a(syncStatus, new com.calroto.sdk.lsdka.lsdkd.d[]{messageConversation});
            ((com.calroto.sdk.lsdka.lsdkd.j) com.calroto.sdk.lsdka.lsdkd.lsdka.d.ˊ(conversation).l()).c(conversation.getId());

            // Each counter is set to 0 twice: through k() on the holder and on the conversation
            // object itself.
            com.calroto.sdk.lsdka.lsdkd.lsdka.d.ˊ(conversation).k().a(conversation, 0);
            messageConversation.c(0);

            com.calroto.sdk.lsdka.lsdkd.lsdka.d.ˊ(conversation).k().b(conversation, 0);
            messageConversation.d(0);
        }

        ((com.calroto.sdk.lsdka.lsdkd.lsdka.i) this.message).a(com.calroto.sdk.lsdka.lsdkd.lsdka.d.ˋ(conversation, com.calroto.sdk.lsdka.lsdkd.lsdka.d.ˊ(conversation).i()));
        message.a(messageConversation.h());

        // The sender has read its own message
        message.a(com.calroto.sdk.lsdka.lsdkd.lsdka.d.ˊ(conversation).i(), null);
        message.getRecipientStatus().put(com.calroto.sdk.lsdka.lsdkd.lsdka.d.ˊ(conversation).i(), Message.RecipientStatus.READ);

        Collection msgParts = message.j();
        com.calroto.sdk.lsdka.lsdkd.lsdka.j messagePart;
        // The capacity is the part count plus one, because the message goes in first and is stored
        // ahead of its parts in one call.
        List<com.calroto.sdk.lsdka.lsdkd.d> msgPartSumList = new ArrayList<com.calroto.sdk.lsdka.lsdkd.d>(msgParts.size() + 1);
        msgPartSumList.add(message);
        Iterator<com.calroto.sdk.lsdka.lsdkd.lsdka.j> i = ((Collection<com.calroto.sdk.lsdka.lsdkd.lsdka.j>) msgParts).iterator();
        Set<com.calroto.sdk.lsdka.lsdkd.lsdka.j> remoteBlobs = new HashSet<com.calroto.sdk.lsdka.lsdkd.lsdka.j>();
        while (i.hasNext()) {
            messagePart = i.next();
            // Null parts are skipped, so they get no timestamp and are not stored.
            if (messagePart == null) continue;

            messagePart.b(new Date());
            // A HashSet holds each EXTERNAL part once, to be handed over after the store.
            if (com.calroto.sdk.lsdka.lsdkd.lsdka.d.ˊ(conversation).g().a(messagePart) == com.calroto.sdk.lsdka.lsdkc.a.c.EXTERNAL) remoteBlobs.add(messagePart);
            msgPartSumList.add(messagePart);
        }

        layerClient.a(syncStatus, msgPartSumList);

        messageConversation.d(message.getId());
        Integer totalMessageCount = messageConversation.getTotalMessageCount();
        // A null count leaves both counters and syncStatus.a untouched; a count of 4 writes 5 to
        // both.
        if (totalMessageCount != null) {
            messageConversation.c(totalMessageCount + 1);
            com.calroto.sdk.lsdka.lsdkd.lsdka.d.ˊ(conversation).k().a(conversation, totalMessageCount + 1);
            syncStatus.a(messageConversation);
        }
        layerClient.b(syncStatus, messageConversation);

        // This runs after every store call on syncStatus.
        layerClient.a(syncStatus, true);

        // Parts stored externally are handed over together with the progress listener
        for (com.calroto.sdk.lsdka.lsdkd.lsdka.j remoteBlob : remoteBlobs) {
            com.calroto.sdk.lsdka.lsdkd.lsdka.d.ˊ(conversation).g().a((MessagePart) remoteBlob, listener);
        }

        // When k() is non-null, each external part is passed again, this time with null in place
        // of the listener.
        if (messageConversation.k() != null) {
            for (com.calroto.sdk.lsdka.lsdkd.lsdka.j remoteBlob : remoteBlobs) {
                com.calroto.sdk.lsdka.lsdkd.lsdka.d.ˊ(conversation).g().a(remoteBlob, null);
            }
        }

        // The set holds at most one UUID; when conversation.k() is null, an empty set is still
        // passed on.
        HashSet<UUID> types = new HashSet<UUID>();
        UUID conversationId = conversation.k();
        if (conversationId != null) {
            types.add(conversationId);
        }
        com.calroto.sdk.lsdka.lsdkd.lsdka.d.ˊ(conversation).m().a(types);
    }

    /**
     * The exception carries e's text and keeps e as its cause, so e must be non-null.
     */
    public void reportSendFailure(com.calroto.sdk.lsdka.lsdkd.lsdka.i message, Throwable e) {
        com.calroto.sdk.lsdka.lsdkd.lsdka.d.ˊ(conversation).m().a(new LayerObjectException(LayerException.Type.FAILED_API_ACTION, conversation, e.getMessage(), e));
    }
}
