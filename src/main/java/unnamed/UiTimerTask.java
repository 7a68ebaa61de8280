/*
 * On each timer firing, posts a new ConversationTask to the held activity's UI thread, because
 * Timer runs its tasks on a background thread.
 */
package unnamed;

import java.util.TimerTask;

class UiTimerTask extends TimerTask {
    final ActivityHolder host;

    UiTimerTask(ActivityHolder ui) {
        this.host = ui;
    }

    @Override
    public void run() {
        host.activity.runOnUiThread(new ConversationTask(this));
    }
}
