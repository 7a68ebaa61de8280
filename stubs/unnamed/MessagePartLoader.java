// Stands in for the messaging SDK: the loader of one message part's content.
package unnamed;

import com.calroto.sdk.messaging.MessagePart;

class MessagePartLoader {
    MessagePart part;
}
