/*
 * Static helpers that return a message's first, second or third part by list index.
 */
package unnamed;

import com.calroto.sdk.messaging.Message;
import com.calroto.sdk.messaging.MessagePart;

public class MessageParts {
    /**
     * Needs a message with at least three parts, since the index is 2.
     */
    public static MessagePart getThirdMessagePart(Message message) {
        return message.getMessageParts().get(2);
    }

    public static MessagePart getSecondMessagePart(Message message) {
        return message.getMessageParts().get(1);
    }

    public static MessagePart getFirstMessagePart(Message message) {
        return message.getMessageParts().get(0);
    }
}
