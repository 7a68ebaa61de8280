package unnamed;

import com.dradetor.yak.layer.ConversationActivity;

import java.util.TimerTask;

/**
 * The composer's watcher in GIF mode: once the typed search has rested for a moment, the
 * conversation screen runs the GIF search for it.
 */
public class ActivityHolder extends RestingTextWatcher {
    final ConversationActivity activity;

    public ActivityHolder(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    protected TimerTask createTask() {
        return new UiTimerTask(this);
    }
}
