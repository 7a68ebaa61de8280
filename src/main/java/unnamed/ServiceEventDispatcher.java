/*
 * Delivers one Layer service event to every live listener when run, and prunes weak references
 * whose listeners have been garbage collected.
 */
package unnamed;

import com.calroto.sdk.services.LayerReceiver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ServiceEventDispatcher implements Runnable {
    final LayerReceiver        receiver;
    final LayerReceiver.ServiceEvent event;


    public ServiceEventDispatcher(LayerReceiver receiver, LayerReceiver.ServiceEvent serviceEvent) {
        this.receiver = receiver;
        this.event = serviceEvent;
    }


    @Override
    public void run() {
        if (com.calroto.sdk.lsdka.lsdkk.j.a(2))
            com.calroto.sdk.lsdka.lsdkk.j.a(LayerReceiver.ˊ(), event.getType().name());

        List<WeakReference<LayerReceiver.Listener>> garbageCollectedListeners = new ArrayList<WeakReference<LayerReceiver.Listener>>(0);
        // Iteration and removal happen under one lock, so other code synchronizing on the same
        // collection cannot change it in between.
        synchronized (LayerReceiver.ˋ()) {
            for (WeakReference<LayerReceiver.Listener> listenerWeakReference : LayerReceiver.ˋ()) {
                LayerReceiver.Listener listener = listenerWeakReference.get();
                if (null == listener) garbageCollectedListeners.add(listenerWeakReference);
                else listener.onServiceEvent(event);
            }

            // Dead references are removed only after the loop, because removing them inside the
            // for-each could throw ConcurrentModificationException.
            LayerReceiver.ˋ().removeAll(garbageCollectedListeners);
        }
    }

}
