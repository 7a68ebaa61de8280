// Stands in for the messaging SDK: keeps a query's results current and tells a RecyclerView
// adapter, item by item, how they changed.
package com.calroto.sdk.query;

import com.calroto.sdk.internal.LayerEventSource;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class RecyclerViewController<T extends Queryable> {
    public interface Callback {
        void onQueryDataSetChanged(RecyclerViewController controller);

        void onQueryItemChanged(RecyclerViewController controller, int position);

        void onQueryItemRangeChanged(RecyclerViewController controller, int positionStart, int itemCount);

        void onQueryItemInserted(RecyclerViewController controller, int position);

        void onQueryItemRangeInserted(RecyclerViewController controller, int positionStart, int itemCount);

        void onQueryItemRemoved(RecyclerViewController controller, int position);

        void onQueryItemRangeRemoved(RecyclerViewController controller, int positionStart, int itemCount);

        void onQueryItemMoved(RecyclerViewController controller, int fromPosition, int toPosition);
    }

    private final LayerEventSource client;
    private final Query<T> query;
    private final Callback callback;
    private List<T> items = new ArrayList<>();
    private boolean executed;

    public RecyclerViewController(LayerEventSource client, Query<T> query, Collection<String> preloadedIds, Callback callback) {
        this.client = client;
        this.query = query;
        this.callback = callback;
    }

    /**
     * Runs the query and reports the whole result; later changes of the local store are reported
     * item by item until the client drops this controller.
     */
    public void execute() {
        items = client.executeQuery(query);
        if (!executed) {
            executed = true;
            client.addController(this);
        }
        callback.onQueryDataSetChanged(this);
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public int getItemCount() {
        return items.size();
    }

    public void updateBoundPosition(int position) {
    }

    /**
     * Re-runs the query after a change of the store and reports removals, insertions, moves and
     * changes of the given objects.
     */
    public void refresh(Collection<? extends Queryable> changed) {
        List<T> fresh = client.executeQuery(query);
        List<T> current = new ArrayList<>(items);
        for (int i = current.size() - 1; i >= 0; i--) {
            if (!fresh.contains(current.get(i))) {
                current.remove(i);
                items = new ArrayList<>(current);
                callback.onQueryItemRemoved(this, i);
            }
        }
        for (int i = 0; i < fresh.size(); i++) {
            T item = fresh.get(i);
            int at = current.indexOf(item);
            if (at < 0) {
                current.add(i, item);
                items = new ArrayList<>(current);
                callback.onQueryItemInserted(this, i);
            } else if (at != i) {
                current.remove(at);
                current.add(i, item);
                items = new ArrayList<>(current);
                callback.onQueryItemMoved(this, at, i);
            }
        }
        items = fresh;
        for (int i = 0; i < fresh.size(); i++) {
            if (changed.contains(fresh.get(i))) {
                callback.onQueryItemChanged(this, i);
            }
        }
    }
}
