/*
 * Reacts to a message being sent from the composer. YakFlowManager decides whether to show a
 * prompt, then the first send on an unloaded conversation marks it loaded.
 */
package unnamed;

import com.dradetor.yak.layer.ConversationActivity;
import com.dradetor.yak.layer.YYMessageComposer;

public class ComposerListener implements YYMessageComposer.SendCallback {
    final ConversationActivity activity;

    public ComposerListener(ConversationActivity activity){
        this.activity = activity;
    }//ComposerListener(ConversationActivity)

    @Override
    public void onSend() {
        YakFlowManager.getInstance().maybeShowPrompt(activity);
        // Later sends skip this block. Invalidating the options menu makes the activity rebuild it
        // now that the loaded flag has flipped.
        if (!ConversationActivity.isConversationLoaded(activity)) {
            ConversationActivity.setConversationLoaded(activity, true);
            activity.supportInvalidateOptionsMenu();
        }

    }//onSend()
}//ComposerListener
