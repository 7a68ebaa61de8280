package unnamed;

import android.view.View;

import com.calroto.atlas.AtlasTypingIndicator;
import com.dradetor.yak.layer.ConversationActivity;

/**
 * Links an AtlasTypingIndicator's state to the footer of the conversation's messages view.
 */
public class TypingIndicatorListener implements AtlasTypingIndicator.if_ {
    final ConversationActivity activity;
    /**
     * Footer shown whenever nobody is typing.
     */
    final View view;

    public TypingIndicatorListener(ConversationActivity activity, View view){
        this.activity = activity;
        this.view = view;
    }//TypingIndicatorListener(ConversationActivity, View)

    /** Shows the typing indicator while someone is typing, otherwise the fallback view. */
    @Override
    public void ˊ(AtlasTypingIndicator typingIndicator, boolean active) {
        ConversationActivity.getMessagesView(activity).setFooterView(active ? typingIndicator : view);
    }//ˊ(AtlasTypingIndicator, boolean)
}//TypingIndicatorListener
