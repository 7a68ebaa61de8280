/*
 * Click listener that asks a ConversationOptionsDialogFragment to show its delete dialog through
 * the static showDeleteDialog helper; it deletes nothing itself.
 */
package unnamed;

import android.view.View;

import com.dradetor.yak.ui.dialog.ConversationOptionsDialogFragment;

public class ConversationOptionsActionListener implements View.OnClickListener{
    final ConversationOptionsDialogFragment fragment;
    public ConversationOptionsActionListener(ConversationOptionsDialogFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        ConversationOptionsDialogFragment.showDeleteDialog(fragment);
    }
}
