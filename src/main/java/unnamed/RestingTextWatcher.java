package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Timer;
import java.util.TimerTask;

/**
 * A search field's watcher that acts once the typed text has rested for a moment: each change puts
 * off the task still waiting, and the task runs on a timer thread.
 */
public abstract class RestingTextWatcher implements TextWatcher {
    private static final long SEARCH_DELAY_MS = 500L;

    private Timer timer;

    protected abstract TimerTask createTask();

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        cancel();
        timer = new Timer();
        timer.schedule(createTask(), SEARCH_DELAY_MS);
    }

    public void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
