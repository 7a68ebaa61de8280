/*
 * An LRU cache whose eviction hook calls onRemoved on the evicted key. Keys must therefore be
 * EventSource.EventListener instances, and evicted values are ignored.
 */
package unnamed;

class EventDispatcher extends LruCache2 {
    final EventSource owner;

    EventDispatcher(EventSource owner, int eventCacheSize) {
        super(eventCacheSize);
        this.owner = owner;
    }

    @Override
    protected void onItemEvicted(Object k, Object v) {
        handleEvent((EventSource.EventListener) k, v);
    }

    protected void handleEvent(EventSource.EventListener listener, Object ObjectEvent) {
        listener.onRemoved();
    }
}
