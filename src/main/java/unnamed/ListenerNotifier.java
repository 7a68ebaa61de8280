package unnamed;

import com.calroto.sdk.internal.logging.i;

public class ListenerNotifier implements Runnable {
    final i owner;
    final i.b listener;
    final Object value;
    public ListenerNotifier(i owner, i.b listener, Object value) {
        this.owner = owner;
        this.listener = listener;
        this.value = value;
    }
    @Override
    public void run() {
        listener.a(value);
    }
}
