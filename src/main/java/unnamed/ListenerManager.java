package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Agent for handling lifecycle events on listeners.
 */
public class ListenerManager {
    /**
     * Weak keys let a listener be collected without unregister, but pendingListeners keeps strong
     * references until it is cleared.
     */
    private final Set<LifecycleListener> listeners = Collections.newSetFromMap(new WeakHashMap<LifecycleListener, Boolean>());
    private final List<LifecycleListener> pendingListeners = new ArrayList<>();

    private boolean paused;

    /**
     * The listener joins the set even while paused, so a later resume begins it.
     */
    public void register(LifecycleListener listener) {
        listeners.add(listener);
        if (!paused) {
            listener.begin();
        } else {
            pendingListeners.add(listener);
        }
    }

    public void unregister(LifecycleListener listener) {
        listeners.remove(listener);
        pendingListeners.remove(listener);
    }

    public void pause() {
        paused = true;

        for (LifecycleListener listener : QueuePool.copyToList(listeners)) {
            if (listener.isRunning()) {
                listener.pause();
                pendingListeners.add(listener);
            }
        }
    }

    /**
     * This begins every listener that is not complete, cancelled or running, not only the pending
     * ones.
     */
    public void resume() {
        paused = false;

        for (LifecycleListener listener : QueuePool.copyToList(listeners)) {
            if (!listener.isComplete() && !listener.isCancelled() && !listener.isRunning()) listener.begin();
        }
        pendingListeners.clear();
    }

    /**
     * Listeners stay registered after being cleared.
     */
    public void destroy() {
        for (LifecycleListener listener : QueuePool.copyToList(listeners)) {
            listener.clear();
        }
        pendingListeners.clear();
    }

    /**
     * Each unfinished listener is paused first and then restarted. While paused it is only queued.
     */
    public void start() {
        for (LifecycleListener listener : QueuePool.copyToList(listeners)) {
            if (!listener.isComplete() && !listener.isCancelled()) {
                listener.pause();
                if (!paused) {
                    listener.begin();
                } else {
                    pendingListeners.add(listener);
                }
            }
        }
    }
}
