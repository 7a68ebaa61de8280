package unnamed;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.View;

import com.dradetor.yak.TeldaNex;

/**
 * Base of the app's view holders. It keeps the bound item and passes clicks on the child views
 * given to addClickListenerToViews to onChildItemClicked and then to the adapter's child item
 * click listener.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder
        implements View.OnClickListener, View.OnCreateContextMenuListener {

    protected final Adapter<T> adapter;
    protected boolean mIsDirectMessagingEnabled;
    private T mItem;

    public BaseViewHolder(Adapter<T> adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        mIsDirectMessagingEnabled = AppConfig3.getInstance().getSettings().enabled;
    }

    public abstract void onBindView(T item);

    void bind(T item) {
        mItem = item;
        onBindView(item);
    }

    public T getItem() {
        return mItem;
    }

    public void onChildItemClicked(View view) {
    }

    protected void addClickListenerToViews(View[] views) {
        for (View view : views) {
            // Views missing from a layout come in as null.
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    /**
     * The same for the row's child views with these ids.
     */
    protected void addClickListenerToViews(int[] viewIds) {
        View[] views = new View[viewIds.length];
        for (int i = 0; i < viewIds.length; i++) {
            views[i] = itemView.findViewById(viewIds[i]);
        }
        addClickListenerToViews(views);
    }

    @Override
    public void onClick(View view) {
        onChildItemClicked(view);
        adapter.broadcastChildClick(this, view);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
    }

    public Context getContext() {
        return itemView.getContext();
    }

    public String getString(@StringRes int resId) {
        return getContext().getString(resId);
    }

    public String getString(@StringRes int resId, Object... formatArgs) {
        return getContext().getString(resId, formatArgs);
    }

    public int getColor(@ColorRes int resId) {
        return ContextCompat.getColor(getContext(), resId);
    }

    protected AppComponent component() {
        return TeldaNex.getInstance().getAppComponent();
    }
}
