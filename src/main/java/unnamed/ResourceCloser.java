package unnamed;

import com.bumptech.glide.manager.LifecycleListener;

/**
 * Starts every target it receives. A null target throws NullPointerException.
 */
class ResourceCloser implements ResultCallback {
    @Override
    public void onResult(LifecycleListener target) {
        target.onStart();
    }
}
