package unnamed;

import com.bumptech.glide.manager.LifecycleListener;

/**
 * Has a single method, so a lambda can implement it; it receives one LifecycleListener.
 */
public interface ResultCallback {
    void onResult(LifecycleListener target);
}
