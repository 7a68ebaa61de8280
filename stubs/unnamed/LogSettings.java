// Stands in for the crash-reporting kit's initializer: it keeps the kits it was started with,
// follows the current activity through the application's lifecycle callbacks, and counts as
// initialized once every kit has started. With no reporting service here, its own log lines are
// dropped.
package unnamed;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class LogSettings {
    private static volatile LogSettings singleton;

    final AtomicBoolean done = new AtomicBoolean(false);
    final Callback2<LogSettings> callback;
    private final Context context;
    private final Object[] kits;
    private WeakReference<Activity> currentActivity;

    private LogSettings(Context context, Object[] kits, Callback2<LogSettings> callback) {
        this.context = context.getApplicationContext();
        this.kits = kits;
        this.callback = callback;
    }

    public static LogSettings init(Context context, Object... kits) {
        if (singleton == null) {
            synchronized (LogSettings.class) {
                if (singleton == null) {
                    singleton = new LogSettings(context, kits, Callback2.NO_OP);
                    singleton.start();
                }
            }
        }
        return singleton;
    }

    private void start() {
        new ActivityTracker(context).register(new TaskActivityCallbacks(this));
        LatchCallback latch = new LatchCallback(this, kits.length);
        for (Object kit : kits) {
            latch.onSuccess(kit);
        }
    }

    static boolean isLoggingEnabled() {
        return singleton != null && singleton.done.get();
    }

    static void log() {
    }

    void onActivity(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }
}
