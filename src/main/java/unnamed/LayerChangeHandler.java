/*
 * Reacts to messaging SDK change events by inspecting the message or conversation each change
 * touches and triggering side effects through the shared LayerManager. Message changes are routed
 * by the current user's recipient status: a READ update may dispatch the message, and a DELIVERED
 * insert may raise a notification through LayerPushReceiver. Conversation changes refresh
 * participants and may send a local broadcast. Attribute names, preference keys and actions come
 * from unscrambleString, which rebuilds them from the static encodedBytes table that class
 * initialization fills before any event arrives.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.calroto.sdk.changes.LayerChange;
import com.calroto.sdk.changes.LayerChangeEvent;
import com.calroto.sdk.listeners.LayerChangeEventListener;
import com.calroto.sdk.messaging.Conversation;
import com.calroto.sdk.messaging.LayerObject;
import com.calroto.sdk.messaging.Message;
import com.calroto.sdk.messaging.Metadata;
import com.dradetor.yak.TeldaNex;
import com.dradetor.yak.layer.ConversationMetadata;
import com.dradetor.yak.layer.LayerManager;
import com.dradetor.yak.layer.LayerPushReceiver;

import java.util.List;
import java.util.Map;

public class LayerChangeHandler implements LayerChangeEventListener {
    /**
     * Set once in the constructor; it supplies the client, user ids, preferences, broadcast
     * manager and readLastUri value used for every event.
     */
    final LayerManager layerManager;


    public LayerChangeHandler(LayerManager manager) {
        layerManager = manager;
    }


    @Override
    public void onChangeEvent(LayerChangeEvent layerChangeEvent) {
        // Taken from the event's own client; the READ branch compares against this id, while the
        // status lookup below keys on the manager's client.
        final String authenticatedUserId = layerChangeEvent.getClient().getAuthenticatedUserId();
        List<LayerChange> changes = layerChangeEvent.getChanges();
        final Context context = TeldaNex.getInstance();
        // Changes are handled independently in list order, and each break below ends only the
        // handling of the current change, not the loop.
        for (final LayerChange change : changes) {
            LayerObject object = change.getObject();

            switch (change.getObjectType()) {
                case MESSAGE:
                    if (!(object instanceof Message)) {
                        break;
                    }
                    // Handle new/changed Messages
                    final Message message = (Message) object;

                    Message.RecipientStatus recipientStatus = message.getRecipientStatus().get(layerManager.getClient().getAuthenticatedUserId());

                    switch (recipientStatus) {
                        case READ:
                            // Only UPDATE changes to the attribute named by the decoded string
                            // pass; with baseOffset 44 the call receives 49 and 22 as its second
                            // and third arguments.
                            if (change.getChangeType() != LayerChange.Type.UPDATE || !unscrambleString(encodedBytes[0], (byte) (baseOffset + 5), (byte) (baseOffset >>> 1)).intern().equals(change.getAttributeName())) {
                                break;
                            }
                            // Both values are read as maps from user id to recipient status, so
                            // old DELIVERED with new READ dispatches, while READ to READ does not.
                            Map oldValue = (Map) change.getOldValue();
                            Map newValue = (Map) change.getNewValue();
                            if (Message.RecipientStatus.READ.equals(newValue.get(authenticatedUserId))
                                    && Message.RecipientStatus.DELIVERED.equals(oldValue.get(authenticatedUserId))
                                    // Are we the sender?
                                    && !message.getSender().getUserId().equals(authenticatedUserId)) {
                                LayerManager.runDispatchMessage(layerManager, message);
                            }
                            break;

                        case DELIVERED:
                            // Only newly inserted messages whose sender differs from the manager's
                            // second user id are considered.
                            if (change.getChangeType().equals(LayerChange.Type.INSERT) && !message.getSender().getUserId().equals(layerManager.getAuthenticatedUserId2())) {
                                Conversation conversation = message.getConversation();
                                Metadata metadata = conversation.getMetadata();
                                boolean isMute = ConversationMetadata.isMuted(layerManager.getAuthenticatedUserId2(), metadata);
                                Integer count = conversation.getTotalMessageCount();
                                // Processing continues only when the conversation is muted, its
                                // count is unknown, or it holds at most one message.
                                if (!isMute && count != null && count > 1) {
                                    break;
                                }
                                String conversationName = layerManager.getOtherParticipantName(conversation);
                                String text = context.getString(isMute ? R.string.chat_message_from : R.string.chat_message_from_muted, conversationName);
                                // No notification is shown for the conversation whose id equals
                                // the readLastUri value.
                                if (message.getConversation().getId().equals(LayerManager.readLastUri(layerManager))) {
                                    break;
                                }
                                // The preference defaults to true, so a missing preference still
                                // shows the notification.
                                if (layerManager.mYakkerPrefs.getBooleanPref(unscrambleString((byte) (encodedBytes[17] - 1), encodedBytes[1], encodedBytes[15]).intern(), true)) {
                                    LayerPushReceiver.getInstance(context).showNotification(context, (Message) object, text);
                                }
                            }
                            break;

                        default:
                            break;
                    }
                    break;

                case CONVERSATION:
                    if (object instanceof Conversation) {
                        Conversation conversation = (Conversation) object;
                        // Participants are refreshed for every change type, before the update-only
                        // check.
                        layerManager.updateParticipants(conversation);
                        if (change.getChangeType() == LayerChange.Type.UPDATE && conversation.getId().equals(LayerManager.readLastUri(layerManager))) {
                            // Muting is checked for the other participant's id, not the current
                            // user's.
                            if (ConversationMetadata.isMuted(layerManager.getOtherParticipantId(conversation), conversation.getMetadata())) {
                                layerManager.mBroadcastManager.sendBroadcast(new Intent(unscrambleString(encodedBytes[41], encodedBytes[41], encodedBytes[41]).intern()));
                            }
                        }
                    }
                    break;

                default:
                    break;
            }
        }

    }

    /**
     * Builds 37 minus param3 characters: the first is param2 plus 65, and each following one is
     * the previous value minus the next table entry minus 2, reading from index param1 times 2
     * plus 4. For example, a previous value of 100 and an entry of 3 give 95.
     */
    private static String unscrambleString(byte param1, int param2, short param3) {
        int l = 37 - param3;
        int u = param1 * 2 + 4;
        int j = param2 + 65;

        byte[] encodedArray = encodedBytes;
        byte[] unscrambled = new byte[l];
        int written = 0;

        if (encodedArray == null) {
            u++;
            j = l - j - 2;
        }

        // Each character is derived from the previous one and the next table entry
        while (true) {
            // Values are truncated to a byte, and the String constructor with high byte 0 maps
            // each byte to a char from 0 to 255.
            unscrambled[written++] = (byte) j;
            // The check follows the write, so callers must pass param3 below 37; otherwise the
            // allocation or first write fails.
            if (written == l) {
                return new String(unscrambled, 0);
            }
            int previous = j;
            // Entries are signed bytes, so negative entries raise the next value; the index must
            // stay inside the table for all remaining steps.
            int delta = encodedArray[u];
            u++;
            j = previous - delta - 2;
        }
    }


    /**
     * Shared by unscrambleString and also read directly to pick its arguments, so changing any
     * entry alters every derived string.
     */
    private static final byte[] encodedBytes = {18, 47, 40, -66, -4, -19, 9, -8, -1, -19, 8, 3, 10, 1, -21, 13, -28, 26, -14, -1,
            -10, 15, -15, -3, 16, -21, 9, -8, -1, -19, 28, -4, -2, -4, -13, -6, 17, -15, 9, -4, 11, 0, -8, -9, 5, 2,
            -11, -8, 31, -35, 17, -21, -3, 0, -7, 0, 9, 24, -35, -7, 9, 1, -5, 4, 0, -21, 9, -8, -1, -7, 44, -43, 11,
            -3, -12, 5, -1};
    /**
     * Feeds only the attribute-name call in the READ branch.
     */
    private static int baseOffset = 44;
}
