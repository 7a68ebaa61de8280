package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.dradetor.yak.layer.ConversationActivity;

import java.util.Timer;

/**
 * The composer's watcher in GIF mode: once the typed search has rested for a moment, the
 * conversation screen runs the GIF search for it.
 */
public class ActivityHolder implements TextWatcher {
    private static final long SEARCH_DELAY_MS = 500L;

    final ConversationActivity activity;
    private Timer timer;

    public ActivityHolder(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new UiTimerTask(this), SEARCH_DELAY_MS);
    }

    public void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
