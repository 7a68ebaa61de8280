/*
 * Shows a controller's message query in a RecyclerView and turns each controller change callback
 * into the matching notify call with the same positions. Rows 0 to count-1 are messages in
 * controller order, and the footer, when set, takes the next row. A message's view type packs the
 * index of its cell adapter with whether the signed-in user sent it. Cell adapters must be added
 * before any row is bound, and nothing loads until refresh runs the query.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calroto.sdk.LayerClient;
import com.calroto.sdk.messaging.Conversation;
import com.calroto.sdk.messaging.Message;
import com.calroto.sdk.query.Predicate;
import com.calroto.sdk.query.Query;
import com.calroto.sdk.query.RecyclerViewController;
import com.calroto.sdk.query.SortDescriptor;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of one conversation, oldest first, each shown by the first cell adapter that
 * handles it, with an optional footer view after the last message. A message from someone else is
 * marked read when it is shown.
 */
public class MessagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements RecyclerViewController.Callback {
    /**
     * Message types are index*2 plus 0 or 1, so this largest int could clash only with adapter
     * index 1073741823 on one's own message.
     */
    private static final int VIEW_TYPE_FOOTER = Integer.MAX_VALUE;

    /**
     * Order matters: the first adapter whose handlesMessage is true wins, and view types store
     * that index.
     */
    final List<MessageViewHolderAdapter> messageAdapters = new ArrayList<>();
    /**
     * Supplies the signed-in user id and is passed as the context argument of getCached.
     */
    final LayerClient cacheContext;
    /**
     * Only passed through to each cell adapter's getCached.
     */
    final Config cacheSource;
    private final LayoutInflater inflater;
    private final RecyclerViewController<Message> controller;
    /**
     * Null means there is no footer row.
     */
    private View footerView;

    /**
     * Holds the row's FrameLayout and the cell adapter's holder inflated into it, set once in
     * onCreateViewHolder.
     */
    static class CellHolder extends RecyclerView.ViewHolder {
        final FrameLayout cell;
        MessageViewHolderAdapter.ViewHolderBase holder;

        CellHolder(FrameLayout cell) {
            super(cell);
            this.cell = cell;
        }
    }

    /**
     * The container is emptied and refilled with the current footer view on each bind.
     */
    static class FooterHolder extends RecyclerView.ViewHolder {
        final FrameLayout container;

        FooterHolder(FrameLayout container) {
            super(container);
            this.container = container;
        }
    }

    /**
     * The query selects the conversation's messages in ascending position, but it is not run here;
     * refresh does that.
     */
    public MessagesAdapter(Context context, LayerClient client, Config config, Conversation conversation) {
        this.cacheContext = client;
        this.cacheSource = config;
        this.inflater = LayoutInflater.from(context);
        Query<Message> query = Query.builder(Message.class)
                .predicate(new Predicate(Message.Property.CONVERSATION, Predicate.Operator.EQUAL_TO, conversation))
                .sortDescriptor(new SortDescriptor(Message.Property.POSITION, SortDescriptor.Order.ASCENDING))
                .build();
        // Passing this makes the onQuery callbacks below receive the controller's changes.
        this.controller = client.newRecyclerViewController(query, null, this);
    }

    /**
     * Returns this for chaining; a message no added adapter handles makes adapterIndex throw.
     */
    public MessagesAdapter addMessageAdapter(MessageViewHolderAdapter adapter) {
        messageAdapters.add(adapter);
        return this;
    }

    public void refresh() {
        controller.execute();
    }

    /**
     * The footer row sits at the message count, e.g. with 5 messages adding one inserts at 5,
     * swapping views changes 5, and setting null when none was set notifies nothing.
     */
    public void setFooterView(View footerView) {
        boolean had = this.footerView != null;
        this.footerView = footerView;
        int position = controller.getItemCount();
        if (had && footerView == null) {
            notifyItemRemoved(position);
        } else if (!had && footerView != null) {
            notifyItemInserted(position);
        } else if (footerView != null) {
            notifyItemChanged(position);
        }
    }

    public Message getMessage(int position) {
        return position < controller.getItemCount() ? controller.getItem(position) : null;
    }

    /**
     * The message's position now, looked for from the given position on; the given position when
     * it is gone.
     */
    public Integer findIndex(Message message, int position) {
        // The start is clamped into range, e.g. position 10 with 4 messages starts at 3; with none
        // the loop never runs. Matching is by identity, not equals.
        for (int i = Math.max(0, Math.min(position, controller.getItemCount() - 1)); i >= 0 && i < controller.getItemCount(); i++) {
            if (controller.getItem(i) == message) {
                return i;
            }
        }
        // The second pass from 0 finds a message that moved before the start point.
        for (int i = 0; i < controller.getItemCount(); i++) {
            if (controller.getItem(i) == message) {
                return i;
            }
        }
        return position;
    }

    @Override
    public int getItemCount() {
        return controller.getItemCount() + (footerView == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        // Checked first because the controller has no item at this index.
        if (position == controller.getItemCount()) {
            return VIEW_TYPE_FOOTER;
        }
        Message message = controller.getItem(position);
        int index = adapterIndex(message);
        boolean mine = isMine(message);
        // E.g. adapter index 1 gives 3 for one's own message and 2 for someone else's.
        return index * 2 + (mine ? 1 : 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout container = new FrameLayout(parent.getContext());
        container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (viewType == VIEW_TYPE_FOOTER) {
            return new FooterHolder(container);
        }
        CellHolder cellHolder = new CellHolder(container);
        // Decoding reverses getItemViewType: type 3 means adapter 1, sent by the signed-in user.
        MessageViewHolderAdapter adapter = messageAdapters.get(viewType / 2);
        cellHolder.holder = adapter.inflateViewHolder(container, viewType % 2 == 1, inflater);
        return cellHolder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterHolder) {
            FooterHolder footer = (FooterHolder) holder;
            // A recycled container is emptied so it holds only the current footer.
            footer.container.removeAllViews();
            if (footerView != null) {
                // A view can have only one parent, so it is detached from any earlier container
                // before being added.
                if (footerView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) footerView.getParent()).removeView(footerView);
                }
                footer.container.addView(footerView);
            }
            return;
        }
        controller.updateBoundPosition(position);
        Message message = controller.getItem(position);
        // Uses the same first-match rule as getItemViewType to pick the adapter.
        MessageViewHolderAdapter adapter = messageAdapters.get(adapterIndex(message));
        // A fresh state per bind carries the position and whether this is the top row.
        MessageViewHolderAdapter.BindState state = new MessageViewHolderAdapter.BindState();
        state.position = position;
        state.isFirst = position == 0;
        CellHolder cellHolder = (CellHolder) holder;
        cellHolder.holder.setMessage(message);
        adapter.bindViewHolder(cellHolder.holder, adapter.getCached(cacheContext, cacheSource, message), message, state);
        // A missing status entry also differs from READ, so such messages are marked too; this
        // repeats on each bind until the status reads READ.
        if (!isMine(message) && message.getRecipientStatus().get(cacheContext.getAuthenticatedUserId()) != Message.RecipientStatus.READ) {
            message.markAsRead();
        }
    }

    private int adapterIndex(Message message) {
        for (int i = 0; i < messageAdapters.size(); i++) {
            if (messageAdapters.get(i).handlesMessage(message)) {
                return i;
            }
        }
        // Thrown from both getItemViewType and onBindViewHolder when no cell adapter claims the
        // message.
        throw new IllegalStateException("No cell adapter handles message " + message.getId());
    }

    private boolean isMine(Message message) {
        // A message with no sender never counts as one's own.
        return message.getSender() != null && message.getSender().getUserId().equals(cacheContext.getAuthenticatedUserId());
    }

    @Override
    public void onQueryDataSetChanged(RecyclerViewController controller) {
        // Positions are passed on unchanged, which holds because messages fill rows from 0 and the
        // footer follows them.
        notifyDataSetChanged();
    }

    @Override
    public void onQueryItemChanged(RecyclerViewController controller, int position) {
        notifyItemChanged(position);
    }

    @Override
    public void onQueryItemRangeChanged(RecyclerViewController controller, int positionStart, int itemCount) {
        notifyItemRangeChanged(positionStart, itemCount);
    }

    @Override
    public void onQueryItemInserted(RecyclerViewController controller, int position) {
        notifyItemInserted(position);
    }

    @Override
    public void onQueryItemRangeInserted(RecyclerViewController controller, int positionStart, int itemCount) {
        notifyItemRangeInserted(positionStart, itemCount);
    }

    @Override
    public void onQueryItemRemoved(RecyclerViewController controller, int position) {
        notifyItemRemoved(position);
    }

    @Override
    public void onQueryItemRangeRemoved(RecyclerViewController controller, int positionStart, int itemCount) {
        notifyItemRangeRemoved(positionStart, itemCount);
    }

    @Override
    public void onQueryItemMoved(RecyclerViewController controller, int fromPosition, int toPosition) {
        notifyItemMoved(fromPosition, toPosition);
    }
}
