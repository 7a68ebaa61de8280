package unnamed;

import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.calroto.sdk.LayerClient;
import com.calroto.sdk.messaging.Message;

/**
 * Handles visual representation of a type of Message.
 */
public abstract class MessageViewHolderAdapter<Tholder extends MessageViewHolderAdapter.ViewHolderBase,
        Tcache extends MessageViewHolderAdapter.CacheItem> {
    public static class BindState {
        public boolean isFirst;

        public int position;

        public int width;
        public int height;

    }

    protected ViewRenderer renderer;

    /**
     * Keyed by the message id string. Eviction behaves as MessageLruCache defines it for this
     * adapter.
     */
    private final LruCache<String, Tcache> cache;

    public MessageViewHolderAdapter(int cacheSize) {
        cache = new MessageLruCache(this, cacheSize);
    }

    public void setRenderer(ViewRenderer renderer) {
        this.renderer = renderer;
    }

    /**
     * Does nothing by default. Subclasses may override it to release memory at the given trim
     * level.
     */
    public void onTrimMemory(int level) {
    }

    public abstract boolean handlesMessage(Message message);

    public abstract static class ViewHolderBase {
        private Message message;

        public ViewHolderBase setMessage(Message newMessage) {
            this.message = newMessage;
            return this;
        }
    }

    /* Extra data created for a message and cached by message id.
     * */
    public interface CacheItem {
        public int getViewType();
    }

    // Caching

    public Tcache getCached(LayerClient client, Config cacheKey, Message message) {
        // The message id must be non-null; its string form is the cache key.
        String messageId = message.getId().toString();

        CacheItem cachedItem = cache.get(messageId);
        // Unchecked cast: only buildInfo results are put in, so stored items are Tcache.
        if (cachedItem != null) return (Tcache) cachedItem;

        Tcache cacheItem = buildInfo(client, cacheKey, message);
        // A null from buildInfo is not stored, so the next call for the same message builds it
        // again.
        if (cacheItem != null) cache.put(messageId, cacheItem);
        return cacheItem;
    }

    public abstract Tcache buildInfo(LayerClient client, Config cacheKey, Message message);


    // View Holding

    public abstract Tholder inflateViewHolder(ViewGroup parent, boolean isMine, LayoutInflater inflater);

    public abstract void bindViewHolder(Tholder holder, Tcache builtItem, Message message, BindState bindState);

}
