package unnamed;

import com.bumptech.glide.manager.LifecycleListener;

/**
 * The image loader's lifecycle listener, under the name that RequestManager implements.
 */
public interface ClosableTarget extends LifecycleListener {
}
