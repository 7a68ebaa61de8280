/*
 * Base for Layer tasks that keep a conversation and report sent messages to analytics.
 * setConversation stores the conversation here before handing it to the parent, and trackMessage
 * reads that stored copy to build the analytics event.
 */
package unnamed;

import android.text.TextUtils;

import com.calroto.sdk.messaging.Conversation;
import com.calroto.sdk.messaging.Message;
import com.calroto.sdk.messaging.Metadata;
import com.dradetor.yak.layer.ConversationMetadata;
import com.dradetor.yak.layer.LayerManager;

public abstract class LayerConversationHandler extends LayerTaskBase {

    protected Conversation conversation;

    public LayerConversationHandler(String name, Integer priority) {
        super(name, priority);
    }

    /**
     * Does nothing until setConversation has run. Any exception raised while gathering ids or
     * metadata is swallowed, so a tracking failure never reaches the caller.
     */
    protected void trackMessage(Message message) {
        if (conversation == null) {
            return;
        }
        try{
            LayerManager layerManager = LayerManager.getPreferences();
            String messageID = message.getId().toString();
            String sender = layerManager.getClient().getAuthenticatedUserId();
            String recipient = layerManager.getOtherParticipantId(conversation);
            String conversationId = conversation.getId().toString();
            Metadata metadata = conversation.getMetadata();
            // When the metadata has a non-empty source id, the yak id goes in the later id slot of
            // trackChatMessage and the earlier slot gets an empty string; otherwise the two slots
            // swap.
            boolean isFromYik = !TextUtils.isEmpty(ConversationMetadata.getSourceId(metadata));
            String yakId = ConversationMetadata.getYakId(metadata);
            Analytics.getInstance().trackChatMessage(messageID, conversationId, sender, recipient, (isFromYik ? "" : yakId), (isFromYik ? yakId : ""), true);
        } catch (Exception e) { }
    }

    public MessageSender setConversation(Conversation conversation) {
        // Kept in this class as well as in the parent because trackMessage reads this field; the
        // parent's MessageSender is returned to the caller.
        this.conversation = conversation;
        return super.setConversation(conversation);
    }
}
