/*
 * Runnable that starts the GIF search on the conversation activity, reached through the holder's
 * host when the task runs.
 */
package unnamed;

import com.dradetor.yak.layer.ConversationActivity;

class ConversationTask implements Runnable {
    final UiTimerTask holder;

    ConversationTask(UiTimerTask holder){
        this.holder = holder;
    }//ConversationTask(UiTimerTask)

    @Override
    public void run() {
        ConversationActivity.callStartGifSearch(holder.host.activity);
    }//run()
}//ConversationTask
