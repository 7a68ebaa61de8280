/*
 * Packages a callback and the value meant for it as a Runnable, so delivery happens only when, and
 * on whichever thread, run is called.
 */
package unnamed;

import com.calroto.sdk.internal.logging.ListenerList;

public class ListenerNotifier implements Runnable {
    final ListenerList owner;
    final ListenerList.Callback listener;
    final Object value;
    public ListenerNotifier(ListenerList owner, ListenerList.Callback listener, Object value) {
        this.owner = owner;
        this.listener = listener;
        this.value = value;
    }
    @Override
    public void run() {
        listener.deliver(value);
    }
}
