/*
 * Click handler for a conversation options dialog that deletes the fragment's conversation for all
 * participants and then dismisses the dialog.
 */
package unnamed;

import android.view.View;

import com.calroto.sdk.LayerClient;
import com.dradetor.yak.ui.dialog.ConversationOptionsDialogFragment;

public class ConversationDeleteListener implements View.OnClickListener{
    final ConversationOptionsDialogFragment fragment;
    public ConversationDeleteListener(ConversationOptionsDialogFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        ConversationOptionsDialogFragment.getConversation(fragment).delete(LayerClient.DeletionMode.ALL_PARTICIPANTS);
        // Dismiss comes after the delete call, so the conversation is read from the fragment while
        // it is still open.
        fragment.dismiss();
    }
}
