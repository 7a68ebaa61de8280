/*
 * Runnable run on the UI thread that, when the activity's search text field exists, calls
 * searchFor on the activity with that field's current text.
 */
package unnamed;

import com.dradetor.yak.ui.activity.PeepDiscoSearchActivity;

class SearchTextUpdater implements Runnable {
    final SearchTimerTask timerTask;

    SearchTextUpdater(SearchTimerTask timerTask) {
        this.timerTask = timerTask;
    }

    @Override
    public void run() {
        if (PeepDiscoSearchActivity.getSearchEditText(this.timerTask.owner.activity) != null) {
            PeepDiscoSearchActivity.searchFor(this.timerTask.owner.activity, PeepDiscoSearchActivity.getSearchEditText(this.timerTask.owner.activity).getText().toString());
        }
    }
}
