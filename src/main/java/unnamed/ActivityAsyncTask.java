package unnamed;

import android.app.Activity;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;

/**
 * Background work for an activity that holds the activity weakly, so a task that outlives its
 * screen doesn't keep it in memory; nothing runs once the activity is gone or finishing.
 */
public abstract class ActivityAsyncTask extends AsyncTask {
    private final WeakReference<Activity> activityRef;

    public ActivityAsyncTask(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    protected abstract Object runInBackground(Object activity, Object[] params);

    @Override
    protected Object doInBackground(Object[] params) {
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        return runInBackground(activity, params);
    }
}
