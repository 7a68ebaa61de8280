package unnamed;

import android.content.Context;

import com.calroto.sdk.LayerClient;
import com.calroto.sdk.messaging.Conversation;
import com.calroto.sdk.messaging.Message;

/**
 * MessageSenders send {@link Message}s to a {@link Conversation}.
 */
public abstract class MessageSender {

    private Context context;
    private LayerClient client;
    private Config config;
    private Conversation conversation;
    private SendInterceptor interceptor;

    /**
     * Initializes the sender.
     * @param context Context
     * @param client The layer client
     * @param config Configuration
     */
    public void init(Context context, LayerClient client, Config config) {
        // Both init and setConversation must run before sendMessage. With no conversation set,
        // send throws a NullPointerException.
        MessageSender this_ = this;
        this_.context = context;
        this_.client = client;
        this_.config = config;
    }

    /**
     * Set the conversation which the sender will send messages to.
     * @param conversation Layer conversation
     * @return The message sender
     */
    public MessageSender setConversation(Conversation conversation) {
        // Setters return this so configuration calls can be chained.
        MessageSender this_ = this;
        this_.conversation = conversation;
        return this_;
    }

    /**
     * Set an interceptor which can prevent messages from being sent.
     * @param interceptor A send interceptor
     * @return The message sender
     */
    public MessageSender setInterceptor(SendInterceptor interceptor) {
        MessageSender this_ = this;
        this_.interceptor = interceptor;
        return this_;
    }

    protected Context getContext() {
        return context;
    }

    protected LayerClient getClient() {
        return client;
    }

    protected Config getConfig() {
        return config;
    }

    /**
     * Send the message. If a {@link SendInterceptor} is set it will be called first to determine
     * if the message should be sent.
     * @see #setInterceptor(SendInterceptor)
     * @param message A Layer message
     * @return true if the message was sent
     */
    protected boolean sendMessage(Message message) {
        MessageSender this_ = this;
        // With no interceptor every message is sent. An interceptor returning false stops just
        // this message, and the call returns false without sending.
        if (this_.interceptor != null && !this_.interceptor.intercept(this_, this_.client, this_.config, this_.conversation, message)) {
            // The log text is built only when level 2 is enabled.
            if (DebugLog.isLoggable(2)) {
                DebugLog.log(new StringBuilder().append("Message sending aborted by ").append(this_.getClass().getSimpleName()).toString());
            }
            return false;
        }
        this_.conversation.send(message);
        if (DebugLog.isLoggable(2)) {
            DebugLog.log((new StringBuilder()).append("Message sent by ").append(this_.getClass().getSimpleName()).toString());
        }
        return true;
    }

    public interface SendInterceptor {
        /**
         * Return true to let the send go ahead. The sender passes its own client, config and
         * current conversation.
         */
        boolean intercept(MessageSender sender, LayerClient client, Config config, Conversation conversation, Message message);
    }
}
