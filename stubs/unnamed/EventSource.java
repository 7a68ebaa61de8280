// Stands in for the image loader's model cache (Glide's ModelCache) as EventDispatcher, the LRU
// cache inside it, uses it: the owner, and its keys, which are told when they are evicted.
package unnamed;

public class EventSource {
    public interface EventListener {
        void onRemoved();
    }
}
