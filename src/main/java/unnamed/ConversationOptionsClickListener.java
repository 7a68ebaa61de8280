/*
 * Click listener for a conversation options dialog that picks either a report flow or a leave
 * flow. The id and label are fixed at construction, but the metadata check runs on every click, so
 * the choice follows changes made to the conversation after the listener was built.
 */
package unnamed;

import android.view.View;

import com.dradetor.yak.layer.ConversationMetadata;
import com.dradetor.yak.ui.dialog.ConversationOptionsDialogFragment;

public class ConversationOptionsClickListener implements View.OnClickListener {
    final ConversationOptionsDialogFragment fragment;
    final String conversationId;
    final String label;
    public ConversationOptionsClickListener(ConversationOptionsDialogFragment fragment, String conversationId, String label) {
        this.fragment = fragment;
        this.conversationId = conversationId;
        this.label = label;
    }
    @Override
    public void onClick(View v) {

        // A null id, or an id absent from the conversation's metadata, falls back to the leave dialog
        // with the label alone.
        if (conversationId != null && ConversationMetadata.contains(conversationId,
                ConversationOptionsDialogFragment.getConversation(fragment).getMetadata())) {
            // Only this branch passes the conversation id on; both branches pass the same label.
            ConversationOptionsDialogFragment.showReport(fragment, conversationId, label);
        } else {
            ConversationOptionsDialogFragment.showLeaveDialog(fragment, label);
        }
    }
}
