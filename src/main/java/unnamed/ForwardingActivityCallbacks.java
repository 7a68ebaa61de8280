/*
 * Adapts the platform's ActivityLifecycleCallbacks interface to ActivityTracker.ActivityCallbacks.
 * CallbackRegistry creates one of these per registration and hands it to the Application. Each of
 * the seven lifecycle methods passes its arguments unchanged to the wrapped object. It also keeps
 * a reference to the registry that created it.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

class ForwardingActivityCallbacks implements Application.ActivityLifecycleCallbacks {

    final ActivityTracker.CallbackRegistry registry;
    /**
     * Receives every event; because ActivityCallbacks has no-op defaults, any event its subclass
     * does not override is simply dropped.
     */
    final ActivityTracker.ActivityCallbacks callbacks;

    ForwardingActivityCallbacks(ActivityTracker.CallbackRegistry registry, ActivityTracker.ActivityCallbacks callbacks) {
        this.registry = registry;
        this.callbacks = callbacks;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        callbacks.onActivityCreated(activity, savedInstanceState);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        callbacks.onActivityStarted(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        callbacks.onActivityResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        callbacks.onActivityPaused(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        callbacks.onActivityStopped(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        callbacks.onActivitySaveInstanceState(activity, outState);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        callbacks.onActivityDestroyed(activity);
    }

}
