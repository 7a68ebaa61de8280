// Stands in for the messaging SDK: the list-view query controller; only its callbacks are used (the
// pre-processing one, told of each object before it is shown, and the one told of changes).
package com.calroto.sdk.query;

public class ListViewController<T extends Queryable> {
    public interface PreProcessCallback {
        void onCache(ListViewController controller, Queryable object);
    }

    public interface Callback {
        void onQueryDataSetChanged(ListViewController controller);

        void onQueryItemChanged(ListViewController controller, int position);

        void onQueryItemRangeChanged(ListViewController controller, int positionStart, int itemCount);

        void onQueryItemInserted(ListViewController controller, int position);

        void onQueryItemRangeInserted(ListViewController controller, int positionStart, int itemCount);

        void onQueryItemRemoved(ListViewController controller, int position);

        void onQueryItemRangeRemoved(ListViewController controller, int positionStart, int itemCount);

        void onQueryItemMoved(ListViewController controller, int fromPosition, int toPosition);
    }
}
