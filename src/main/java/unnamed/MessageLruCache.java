package unnamed;

import android.util.LruCache;

/**
 * The per-adapter cache of built message items; an item's size is the number its getViewType
 * reports.
 */
public class MessageLruCache<T extends MessageViewHolderAdapter.CacheItem> extends LruCache<String, T> {
    final MessageViewHolderAdapter adapter;

    public MessageLruCache(MessageViewHolderAdapter adapter, int maxSize) {
        super(maxSize);
        this.adapter = adapter;
    }

    @Override
    protected int sizeOf(String key, T value) {
        return Math.max(1, value.getViewType());
    }
}
