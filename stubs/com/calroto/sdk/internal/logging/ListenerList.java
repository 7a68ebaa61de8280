// Stands in for the messaging SDK: a thread-safe listener list; deliver() hands one Callback to
// every listener, on the handler's thread when the list has one.
package com.calroto.sdk.internal.logging;

import android.os.Handler;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ListenerNotifier;

public class ListenerList<T> implements Iterable<T> {
    public interface Callback {
        void deliver(Object listener);
    }

    private final CopyOnWriteArrayList<T> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler;

    public ListenerList() {
        this(null);
    }

    public ListenerList(Handler handler) {
        this.handler = handler;
    }

    public void add(T listener) {
        listeners.addIfAbsent(listener);
    }

    public void remove(T listener) {
        listeners.remove(listener);
    }

    public void clear() {
        listeners.clear();
    }

    public boolean isEmpty() {
        return listeners.isEmpty();
    }

    @Override
    public Iterator<T> iterator() {
        return listeners.iterator();
    }

    public void deliver(Callback callback) {
        for (T listener : listeners) {
            ListenerNotifier notifier = new ListenerNotifier(this, callback, listener);
            if (handler == null) {
                notifier.run();
            } else {
                handler.post(notifier);
            }
        }
    }
}
