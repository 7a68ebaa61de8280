/*
 * Relays start, stop and destroy to a weakly held set of lifecycle listeners, so listeners
 * referenced nowhere else can drop out. Each state call sets its flag and notifies the listeners.
 * onResult registers a listener and replays the current state to it.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import com.bumptech.glide.manager.LifecycleListener;

public class LifecycleDispatcher implements ResultCallback {

	private final Set<LifecycleListener> listeners = Collections.newSetFromMap(new WeakHashMap<LifecycleListener, Boolean>());
	private boolean started;
	private boolean destroyed;

	@Override
	public void onResult(LifecycleListener target) {
		listeners.add(target);
		// The destroyed flag outranks started, so a listener added after destroy gets onDestroy
		// even if start came before.
		if (destroyed) {
			target.onDestroy();
		} else if (started) {
			target.onStart();
		} else {
			target.onStop();
		}
	}

	public void start() {
		started = true;
		for (LifecycleListener target : GeneralUtils.copyToList(listeners)) {
			target.onStart();
		}
	}

	public void stop() {
		started = false;
		for (LifecycleListener target : GeneralUtils.copyToList(listeners)) {
			target.onStop();
		}
	}

	public void destroy() {
		destroyed = true;
		for (LifecycleListener target : GeneralUtils.copyToList(listeners)) {
			target.onDestroy();
		}
	}

}
