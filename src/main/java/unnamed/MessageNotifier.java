/*
 * Sends a text as a message with a push notification payload and, once it is sent, reports the
 * send to analytics. sendPushNotification refuses null or blank text. It then builds the
 * notification text from the authenticated user's participant name and sends through the inherited
 * client and sendMessage. Log texts are rebuilt at run time from a byte table by decodeString.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.calroto.sdk.messaging.Conversation;
import com.calroto.sdk.messaging.Message;
import com.calroto.sdk.messaging.MessageOptions;
import com.calroto.sdk.messaging.MessagePart;
import com.calroto.sdk.messaging.Metadata;
import com.calroto.sdk.messaging.PushNotificationPayload;
import com.dradetor.yak.layer.ConversationMetadata;
import com.dradetor.yak.layer.LayerManager;

public class MessageNotifier extends MessageSender {

    // Encoded log messages, read by decodeString()
    private static final byte[] ENCODED_STRINGS = {70, 74, -6, 45, 33, -79, 84, -15, 19, -4, -84, 84, -5, -79, 83, -14, 9,
            -10, 18, 9, -10, 5, 5, -7, -71, 84, -15, 19, -4, -84, 77, -8, 14, 0, -18, 6, -2};

    /**
     * Maximum length given at construction; the no-argument constructor sets 200.
     */
    private final int maxLength;

    public MessageNotifier() {
        this(200);
    }

    public MessageNotifier(int maxLength) {
        this.maxLength = maxLength;
    }

    /**
     * Sends the value as a message with a push notification payload and tracks it once sent.
     *
     * @param value message text
     * @param optIn selects the push notification text
     * @return whether the message was sent
     */
    public boolean sendPushNotification(String value, boolean isGroup, boolean optIn) {
        // Blank text such as "   " trims to length zero and is refused with false, so nothing is
        // sent.
        if (value == null || value.trim().length() == 0) {
            if (DebugLog.isLoggable(Log.ERROR)) {
                // The error log uses a key one above table entry 33, and the verbose log below
                // uses entry 33 itself, so each rebuilds a different text.
                byte key = (byte) (ENCODED_STRINGS[33] + 1);
                DebugLog.error(decodeString(key, key, key).intern());
            }
            return false;
        }

        if (DebugLog.isLoggable(Log.VERBOSE)) {
            byte key = ENCODED_STRINGS[33];
            DebugLog.log(decodeString(key, key, key).intern());
        }

        // Looks up the signed-in user's participant so the notification text can carry that name.
        Participant contact = getConfig().getParticipant(getClient().getAuthenticatedUserId());
        Context context = getContext();

        String message;
        if (optIn) {
            message = context.getString(R.string.chat_message_from, contact.getName());
        } else {
            message = context.getString(R.string.chat_message_from_muted, contact.getName());
        }

        // Send push
        MessagePart bodyPart = getClient().newMessagePart(value);

        PushNotificationPayload payload = new PushNotificationPayload.Builder()
                .text(message)
                .build();
        Message m = getClient().newMessage(new MessageOptions().defaultPushNotificationPayload(payload), bodyPart);

        // Analytics runs only after a successful send, so a failed send leaves nothing tracked.
        boolean sent = sendMessage(m);
        if (sent) dispatchConversationEvent(m);
        return sent;
    }

    private void dispatchConversationEvent(Message message) {
        final String messageId = message.getId().toString();

        final Conversation conversation = message.getConversation();
        final String conversationId = conversation.getId().toString();

        // Sender and receiver come from the LayerManager instance, not from the message itself.
        final LayerManager manager = LayerManager.getPreferences();
        final String senderId = manager.getClient().getAuthenticatedUserId();
        final String receiverId = manager.getOtherParticipantId(conversation);

        final Metadata metadata = conversation.getMetadata();
        final boolean hasName = !TextUtils.isEmpty(ConversationMetadata.getName(metadata));
        final String description = ConversationMetadata.getDescription(metadata);

        // The description goes into one of the two slots depending on whether the conversation has a name
        final String unnamedDescription = hasName ? "" : description;
        final String namedDescription = hasName ? description : "";

        // Example: for a named conversation with description d, "" and then d are passed. For an
        // unnamed one, d and then "" are passed.
        Analytics.getInstance().trackNotification(messageId, conversationId, senderId, receiverId, unnamedDescription, namedDescription, false);
    }

    /**
     * Rebuilds a string from ENCODED_STRINGS. start sets the first byte, lengthKey sets the output
     * length and indexKey sets the table position. Each later byte is the previous one plus the
     * next table entry.
     */
    private static String decodeString(int start, short lengthKey, short indexKey) {
        int index = 17 - indexKey * 14;
        int length = 20 - lengthKey * 5;
        byte[] data = ENCODED_STRINGS;
        int pos = 0;
        int value = 83 - start * 5;
        byte[] out = new byte[length];
        if (data == null) {
            value += index;
        }
        while (true) {
            out[pos++] = (byte) value;
            if (pos == length) {
                // The hibyte constructor with 0 gives each character a zero high byte and the
                // byte's low 8 bits.
                return new String(out, 0);
            }
            index++;
            value += data[index];
        }
    }
}
