// Stands in for the messaging SDK's UI kit: the view that shows who is typing in a conversation,
// fed by the client's typing events, and tells its listener when typing starts and stops.
package com.calroto.atlas;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.calroto.sdk.LayerClient;
import com.calroto.sdk.internal.LayerEventSource;
import com.calroto.sdk.messaging.Conversation;

import java.util.LinkedHashSet;
import java.util.Set;

public class AtlasTypingIndicator extends TextView implements LayerEventSource.TypingListener {
    public interface if_ {
        void ˊ(AtlasTypingIndicator typingIndicator, boolean active);
    }

    private final Set<String> typists = new LinkedHashSet<>();
    private LayerEventSource client;
    private Conversation conversation;
    private if_ listener;

    public AtlasTypingIndicator(Context context) {
        super(context);
    }

    public AtlasTypingIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AtlasTypingIndicator init(LayerClient layerClient) {
        this.client = (LayerEventSource) layerClient;
        client.registerTypingListener(this);
        return this;
    }

    public AtlasTypingIndicator setConversation(Conversation conversation) {
        this.conversation = conversation;
        typists.clear();
        return this;
    }

    public AtlasTypingIndicator setTypingIndicatorListener(if_ listener) {
        this.listener = listener;
        return this;
    }

    public void onDestroy() {
        if (client != null) {
            client.unregisterTypingListener(this);
        }
    }

    @Override
    public void onTypingIndicator(LayerEventSource source, Conversation typedIn, String userId, boolean started) {
        if (conversation == null || !conversation.getId().equals(typedIn.getId())) {
            return;
        }
        boolean wasActive = !typists.isEmpty();
        if (started) {
            typists.add(userId);
        } else {
            typists.remove(userId);
        }
        boolean active = !typists.isEmpty();
        setText(active ? "\u2026" : "");
        if (listener != null && active != wasActive) {
            listener.ˊ(this, active);
        }
    }
}
