/*
 * Size-bounded map that evicts least recently used entries: put adds each item's weight from
 * getSize to currentSize, then removes entries from the head of an access-ordered LinkedHashMap
 * until the total fits maxSize, calling onItemEvicted for each one dropped.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public class LruCache2<T, Y> {
    private final LinkedHashMap<T, Y> map;

    private int currentSize;
    private int maxSize;

    public LruCache2(final int size) {
        // The third argument true orders iteration from least to most recently accessed, so get
        // also refreshes an entry and the iterator's first entry is the one to evict.
        map = new LinkedHashMap<>(100, 0.75f, true);
        currentSize = 0;
        initialMaxSize = size;
        this.maxSize = size;
    }

    private final int initialMaxSize;

    protected int getSize(Y item) {
        return 1;
    }

    protected void onItemEvicted(T key, Y item) {
        // optional override
    }

    public int getCurrentSize() {
        return currentSize;
    }

    public Y get(T key) {
        return map.get(key);
    }

    public Y put(T key, Y item) {
        // An item whose weight alone reaches maxSize is never stored; with the default weight of 1
        // and a maxSize of 1, every put is rejected here.
        if (getSize(item) >= maxSize) {
            onItemEvicted(key, item);
            return null;
        }

        final Y oldItem = map.put(key, item);
        if (item != null) {
            currentSize += getSize(item);
        }
        if (oldItem != null) {
            currentSize -= getSize(oldItem);
        }
        evict();

        return oldItem;
    }

    public Y remove(T key) {
        final Y value = map.remove(key);
        if (value != null) {
            currentSize -= getSize(value);
        }
        return value;
    }

    public void clearMemory() {
        trimToSize(0);
    }

    protected void trimToSize(int size) {
        while (currentSize > size) {
            final Map.Entry<T, Y> last = map.entrySet().iterator().next();
            final Y toRemove = last.getValue();
            currentSize -= getSize(toRemove);
            final T key = last.getKey();
            map.remove(key);
            onItemEvicted(key, toRemove);
        }
    }

    private void evict() {
        trimToSize(maxSize);
    }
}
