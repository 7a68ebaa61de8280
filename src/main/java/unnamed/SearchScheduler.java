package unnamed;

import com.dradetor.yak.ui.activity.PeepDiscoSearchActivity;

import java.util.TimerTask;

/**
 * Searches for people a moment after the user stops typing in the people search field.
 */
public class SearchScheduler extends RestingTextWatcher {
    final PeepDiscoSearchActivity activity;

    public SearchScheduler(PeepDiscoSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    protected TimerTask createTask() {
        return new SearchTimerTask(this);
    }
}
