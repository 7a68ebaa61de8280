/*
 * TimerTask whose run, on the timer's thread, posts a SearchTextUpdater to the owner activity's UI
 * thread.
 */
package unnamed;

import java.util.TimerTask;

class SearchTimerTask extends TimerTask {
  final SearchScheduler owner;

  SearchTimerTask(SearchScheduler searchScheduler) {
    owner = searchScheduler;
  }


  @Override
  public void run() {
    owner.activity.runOnUiThread(new SearchTextUpdater(this));
  }
}
