package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's RecyclerView adapters. Subclasses name a layout and build a holder for each
 * view type; the adapter keeps the items and routes row clicks, child clicks and long clicks to
 * the listeners set on it.
 */
public abstract class Adapter<T> extends RecyclerView.Adapter<BaseViewHolder<T>> {

    private final Context mContext;
    private List<T> mData;
    private ItemClickListener mOnItemClickListener;
    private ChildItemClickListener mOnChildItemClickListener;
    private ItemLongClickListener mOnLongClickListener;
    private boolean mShouldContextMenuShowOnSingleClick;
    private EndpointConfig2 mMendel;
    private boolean mHostFragmentVisible;
    private RecyclerView mRecyclerView;

    public Adapter(Context context) {
        this(context, new ArrayList<T>());
    }

    public Adapter(Context context, List<T> data) {
        mContext = context;
        mData = data;
    }

    protected abstract int getLayoutId(int viewType);

    protected abstract BaseViewHolder<T> buildViewHolder(int viewType, View view);

    @Override
    public BaseViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        return buildViewHolder(viewType, view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<T> holder, int position) {
        // The row listeners go on before the holder binds, so a holder that sets its own click
        // listener on the row keeps it.
        holder.itemView.setOnClickListener(new unnamed.ItemClickListener(this, holder, position));
        if (mOnLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new unnamed.ItemLongClickListener(this, holder, position));
        }
        holder.bind(getItem(position));
    }

    @Override
    public void onViewRecycled(BaseViewHolder<T> holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        mRecyclerView = null;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Returns null for a position outside the data.
     */
    public T getItem(int position) {
        if (mData == null || position < 0 || position >= mData.size()) {
            return null;
        }
        return mData.get(position);
    }

    public List<T> getData() {
        return mData;
    }

    /**
     * The data methods change the list only; the caller notifies the adapter.
     */
    public void setData(List<T> data) {
        mData = data;
    }

    public void addData(T item) {
        mData.add(item);
    }

    public void addData(int position, T item) {
        mData.add(position, item);
    }

    /**
     * Replaces the item at position; a position just past the end appends it.
     */
    public void setDataAt(int position, T item) {
        if (position == mData.size()) {
            mData.add(item);
        } else {
            mData.set(position, item);
        }
    }

    public void removeDataAt(int position) {
        mData.remove(position);
    }

    /**
     * Removes the item at position and every item after it.
     */
    public void removeDataFrom(int position) {
        mData.subList(position, mData.size()).clear();
    }

    /**
     * The row view of the holder bound at position, or null while that row is not laid out.
     */
    public View getView(int position) {
        if (mRecyclerView == null) {
            return null;
        }
        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    public EndpointConfig2 getMendel() {
        return mMendel;
    }

    public void setMendel(EndpointConfig2 mendel) {
        mMendel = mendel;
    }

    public boolean isHostFragmentVisibile() {
        return mHostFragmentVisible;
    }

    public void setHostFragmentVisibile(boolean visible) {
        mHostFragmentVisible = visible;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnChildItemClickListener(ChildItemClickListener listener) {
        mOnChildItemClickListener = listener;
    }

    public void setOnLongClickListener(ItemLongClickListener listener) {
        mOnLongClickListener = listener;
    }

    /**
     * When set, a tap on a row opens the row's context menu instead of reaching the item click
     * listener.
     */
    public void setShouldContextMenuShowOnSingleClick(boolean show) {
        mShouldContextMenuShowOnSingleClick = show;
    }

    public boolean broadcastClick(BaseViewHolder<T> holder, int position) {
        if (mShouldContextMenuShowOnSingleClick) {
            return holder.itemView.showContextMenu();
        }
        return mOnItemClickListener != null
                && mOnItemClickListener.onItemClick(this, holder, holder.itemView, position);
    }

    public boolean broadcastLongClick(BaseViewHolder<T> holder, int position) {
        return mOnLongClickListener != null
                && mOnLongClickListener.onItemLongClick(this, holder, holder.itemView, position);
    }

    public boolean broadcastChildClick(BaseViewHolder<T> holder, View child) {
        return mOnChildItemClickListener != null
                && mOnChildItemClickListener.onChildItemClick(this, holder, holder.itemView, holder.getAdapterPosition(), child);
    }

    public interface ItemClickListener {
        boolean onItemClick(Adapter adapter, BaseViewHolder holder, View itemView, int position);
    }

    public interface ChildItemClickListener {
        boolean onChildItemClick(Adapter adapter, BaseViewHolder holder, View itemView, int position, View child);
    }

    public interface ItemLongClickListener {
        boolean onItemLongClick(Adapter adapter, BaseViewHolder holder, View itemView, int position);
    }
}
