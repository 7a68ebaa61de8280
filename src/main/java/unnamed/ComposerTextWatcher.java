/*
 * Text watcher on the composer's input; only afterTextChanged acts, first updating the send button
 * and then the conversation's typing indicator.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.calroto.sdk.listeners.LayerTypingIndicatorListener;
import com.calroto.sdk.messaging.Conversation;
import com.dradetor.yak.layer.YYMessageComposer;

/**
 * Enables the send button while the field holds text, and tells the conversation's other
 * participants that the user is typing or has stopped.
 */
public class ComposerTextWatcher implements TextWatcher {
    final YYMessageComposer composer;

    public ComposerTextWatcher(YYMessageComposer composer) {
        this.composer = composer;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The button is enabled, and its alpha set, only when there is text and the composer
        // itself is enabled; this runs even when there is no conversation.
        boolean hasText = s.length() > 0;
        YYMessageComposer.getSendButton(composer).setEnabled(hasText && composer.isEnabled());
        YYMessageComposer.setSendButtonAlpha(composer, hasText && composer.isEnabled());
        Conversation conversation = YYMessageComposer.getConversation(composer);
        // A missing or deleted conversation gets no typing indicator.
        if (conversation == null || conversation.isDeleted()) {
            return;
        }
        // STARTED is sent on every edit that leaves text, and FINISHED when the field becomes
        // empty.
        conversation.send(hasText ? LayerTypingIndicatorListener.TypingIndicator.STARTED : LayerTypingIndicatorListener.TypingIndicator.FINISHED);
    }
}
