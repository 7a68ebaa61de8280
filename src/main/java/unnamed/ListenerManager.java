/*
 * Tracks Glide requests and starts, pauses, resumes, restarts or clears them together, guided by a
 * shared paused flag. Requests are held weakly, so one no longer referenced elsewhere drops out
 * without unregister. pendingListeners keeps strong references to requests paused here or
 * registered while paused.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.util.Util;

/**
 * Agent for handling lifecycle events on listeners.
 */
public class ListenerManager {
    private final Set<Request> listeners = Collections.newSetFromMap(new WeakHashMap<Request, Boolean>());
    private final List<Request> pendingListeners = new ArrayList<>();

    private boolean paused;

    public void register(Request listener) {
        listeners.add(listener);
        if (!paused) {
            listener.begin();
        } else {
            pendingListeners.add(listener);
        }
    }

    public void unregister(Request listener) {
        listeners.remove(listener);
        pendingListeners.remove(listener);
    }

    public void pause() {
        paused = true;

        // Loops over a snapshot so that changes to the set during the loop cannot disturb the
        // iteration. Only running requests are paused and kept as pending.
        for (Request listener : Util.getSnapshot(listeners)) {
            if (listener.isRunning()) {
                listener.pause();
                pendingListeners.add(listener);
            }
        }
    }

    public void resume() {
        paused = false;

        for (Request listener : Util.getSnapshot(listeners)) {
            // Begins every request that is not complete, cancelled or already running, whether or
            // not it was pending.
            if (!listener.isComplete() && !listener.isCancelled() && !listener.isRunning()) listener.begin();
        }
        pendingListeners.clear();
    }

    public void destroy() {
        for (Request listener : Util.getSnapshot(listeners)) {
            listener.clear();
        }
        pendingListeners.clear();
    }

    public void start() {
        for (Request listener : Util.getSnapshot(listeners)) {
            if (!listener.isComplete() && !listener.isCancelled()) {
                // Each unfinished request is paused and then begun again, which restarts it. While
                // paused, it is only queued.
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
