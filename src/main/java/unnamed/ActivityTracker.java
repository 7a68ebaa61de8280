/*
 * Lets callers observe Activity lifecycle events across the whole app by wrapping each
 * ActivityCallbacks in a platform ActivityLifecycleCallbacks and registering that wrapper on the
 * Application. ActivityTracker is the entry point. Below API 14 it creates no CallbackRegistry, so
 * register returns false and unregisterAll does nothing. CallbackRegistry keeps every wrapper it
 * registered so that unregisterAll can later remove them from the Application.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

/**
 * Simplify tracking of Activity lifecycle callbacks
 */
public class ActivityTracker {

    private final Application application;
    private CallbackRegistry registry;

    public ActivityTracker(Context context) {
        // The cast fails with ClassCastException if the application context is not an Application.
        application = (Application) context.getApplicationContext();
        if (Build.VERSION.SDK_INT >= 14) {
            registry = new CallbackRegistry(application);
        }
    }

    public boolean register(ActivityCallbacks callbacks) {
        // False below API 14 or when the registry reports failure; the short circuit keeps a null
        // registry from being touched.
        return registry != null && registry.register(callbacks);
    }

    public void unregisterAll() {
        if (registry != null) {
            registry.unregisterAll();
        }
    }

    static class CallbackRegistry {

        private final Application application;
        /**
         * Holds the wrappers, not the caller's objects; the wrappers keep default identity
         * equality, so registering the same ActivityCallbacks twice adds two entries here and two
         * registrations on the Application.
         */
        private final Set<Application.ActivityLifecycleCallbacks> callbacks = new HashSet<>();

        CallbackRegistry(Application application) {
            this.application = application;
        }

        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        private void unregisterAll() {
            for (Application.ActivityLifecycleCallbacks callbacks : callbacks) {
                application.unregisterActivityLifecycleCallbacks(callbacks);
            }
        }

        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        private boolean register(ActivityCallbacks callbacks) {
            if (application != null) {
                ForwardingActivityCallbacks forwarding = new ForwardingActivityCallbacks(this, callbacks);
                application.registerActivityLifecycleCallbacks(forwarding);
                this.callbacks.add(forwarding);
                return true;
            } else {
                return false;
            }
        }
    }

    public static abstract class ActivityCallbacks {
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        public void onActivityStarted(Activity activity) {
        }

        public void onActivityResumed(Activity activity) {
        }

        public void onActivityPaused(Activity activity) {
        }

        public void onActivityStopped(Activity activity) {
        }

        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        public void onActivityDestroyed(Activity activity) {
        }
    }

}
