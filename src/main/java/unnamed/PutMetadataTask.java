/*
 * Puts metadata on a conversation as a Task: checkPreconditions rejects calls with no
 * authenticated user or on a deleted conversation, execute runs putMetadata, and the success or
 * failure callback receives that result cast to Boolean. On success the metadata is written to the
 * conversation inside a new API-sourced operation that is persisted and committed on the client's
 * queue. The client's notifier then reports the conversation's UUID as changed. On failure the
 * notifier gets a wrapped error instead.
 */
package unnamed;

import com.calroto.sdk.exceptions.LayerException;
import com.calroto.sdk.exceptions.LayerObjectException;
import com.calroto.sdk.internal.logging.Log2;
import com.calroto.sdk.internal.logging.metadata.Metadata;
import com.calroto.sdk.internal.logging.metadata.MetadataCallback;
import com.calroto.sdk.internal.logging.task.Task;
import com.calroto.sdk.internal.sync.Operation;
import com.calroto.sdk.internal.sync.OperationQueue;
import com.calroto.sdk.internal.sync.model.ConversationImpl;

import java.util.HashSet;
import java.util.UUID;

public class PutMetadataTask implements Task {
    final ConversationImpl conversation;
    final Metadata metadata;
    final MetadataCallback callback;

    public PutMetadataTask(ConversationImpl conversation, Metadata metadata, MetadataCallback callback) {
        this.conversation = conversation;
        this.metadata = metadata;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        notifySuccess((Boolean) result);
    }

    @Override
    public void onFailure(Object result, Throwable exception) {
        notifyFailure((Boolean) result, exception);
    }

    @Override
    public Object execute() {
        return putMetadata();
    }

    @Override
    public void checkPreconditions() {
        ConversationImpl.checkAuthenticated(conversation, "Cannot put metadata when no user is authenticated.");
        // A deleted conversation is refused with a CONVERSATION_DELETED LayerException.
        if (conversation.isDeleted()) throw new LayerException(LayerException.Type.CONVERSATION_DELETED, "Cannot put metadata on a deleted conversation.");
    }

    public Boolean putMetadata() {
        if (Log2.isLoggable(2)) Log2.log(ConversationImpl.getLogTag(), "Putting Conversation metadata at key path");
        // Local-only conversations get the metadata applied here and return null, while all others
        // return true and leave the write to notifySuccess.
        if (conversation.isLocalOnly()) {
            conversation.putMetadata(metadata, callback);
            return null;
        }
        return true;
    }

    public void notifySuccess(Boolean success) {
        OperationQueue queue = ConversationImpl.getClient(conversation).getOperationQueue();
        Operation operation = ConversationImpl.getClient(conversation).getOperationQueue().newOperation(Operation.Source.API);
        operation.add(conversation);
        conversation.putMetadata(metadata, callback);
        queue.persist(operation, conversation);
        queue.commit(operation, true);

        // Report the changed conversation to listeners
        HashSet<UUID> changes = new HashSet<>();
        UUID conversationId = conversation.getUuid();
        // Without a UUID the change set stays empty, but notifyChanged is still called.
        if (conversationId != null) {
            changes.add(conversationId);
        }
        ConversationImpl.getClient(conversation).getNotifier().notifyChanged(changes);
    }

    public void notifyFailure(Boolean success, Throwable exception) {
        // The exception's message is read here, so this expects a non-null exception.
        ConversationImpl.getClient(conversation).getNotifier().notifyError(new LayerObjectException(LayerException.Type.FAILED_API_ACTION, conversation, exception.getMessage(), exception));
    }
}
