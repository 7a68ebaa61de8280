/*
 * Forwards the created, started and resumed events to the LogSettings task's onActivity, each with
 * the Activity involved; the paused, stopped, state-saving and destroyed events keep the inherited
 * no-op.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

class TaskActivityCallbacks extends ActivityTracker.ActivityCallbacks {

    final LogSettings task;

    TaskActivityCallbacks(LogSettings task) {
        this.task = task;
    }

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        task.onActivity(activity);
    }

    @Override public void onActivityStarted(Activity activity) {
        task.onActivity(activity);
    }

    @Override public void onActivityResumed(Activity activity) {
        task.onActivity(activity);
    }
}
