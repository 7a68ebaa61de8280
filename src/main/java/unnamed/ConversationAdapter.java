/*
 * Fills a RecyclerView with conversations that have more than one participant, ordered by last
 * message sent, newest first. A RecyclerViewController runs that query and reports each change
 * back through the callback methods here, and each callback becomes the matching RecyclerView
 * notify call. Data-set changes and insertions also start a background HistorySyncTask over the
 * affected positions. Rows show a title, a last-message preview, a send time and unread styling.
 * Clicks go from the view holder through ConversationClickForwarder to the adapter's
 * OnConversationActionListener. Call setTheme before rows are created, because each view holder
 * reads its background color from the theme.
 */
package unnamed;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calroto.sdk.LayerClient;
import com.calroto.sdk.messaging.Conversation;
import com.calroto.sdk.messaging.Message;
import com.calroto.sdk.messaging.Metadata;
import com.calroto.sdk.query.Predicate;
import com.calroto.sdk.query.Query;
import com.calroto.sdk.query.RecyclerViewController;
import com.calroto.sdk.query.SortDescriptor;
import com.dradetor.yak.R;
import com.dradetor.yak.layer.ConversationMetadata;
import com.dradetor.yak.layer.LayerManager;
import com.dradetor.yak.layer.YYGifCellFactory;

import java.text.DateFormat;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class ConversationAdapter extends RecyclerView.Adapter implements RecyclerViewController.Callback
{

    /**
     * One list row, which keeps the conversation it was last bound to so that click handlers can
     * report which conversation was tapped.
     */
    static class ConversationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener
    {
        /**
         * Receives row clicks. The long-click result decides whether the event is consumed.
         */
        interface ViewHolderActionListener {
            void onViewHolderClick(ConversationViewHolder viewHolder);
            boolean onViewHolderLongClick(ConversationViewHolder viewHolder);
        }
        /**
         * Registers itself as the click and long-click handler for the whole row and looks up its
         * four child views. The theme must not be null, since its background color is applied
         * here.
         */
        ConversationViewHolder(View itemView,
                                        ColorTheme theme)
        {
            super(itemView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);

            this.theme = theme;
            title = (TextView) itemView.findViewById(android.support.design.R.id.title);
            lastMessage = (TextView) itemView.findViewById(R.id.lastMessage);
            time = (TextView) itemView.findViewById(android.support.design.R.id.time);
            unreadIndicator = itemView.findViewById(R.id.unreadIndicator);
            itemView.setBackgroundColor(theme.getBackgroundColor());


        }

        TextView title;
        TextView lastMessage;
        TextView time;
        View unreadIndicator;

        /**
         * The title color stays fixed. Unread rows get an accent preview, a red time and a visible
         * indicator. INVISIBLE rather than GONE keeps the indicator's space, so read and unread
         * rows line up.
         */
        void applyUnreadStyle(Context context, boolean hasUnread)
        {
            // text colors
            title.setTextColor(ContextCompat.getColor(context, R.color.primary_text));
            lastMessage.setTextColor(ContextCompat.getColor(context, hasUnread ? R.color.accent_color : R.color.secondary_text));
            time.setTextColor(ContextCompat.getColor(context, hasUnread ? R.color.red : R.color.time_text));
            // unread indicator on/off
            unreadIndicator.setVisibility(hasUnread ? View.VISIBLE : View.INVISIBLE);

        }
        ViewHolderActionListener listener;

        /**
         * Returns this so the listener can be chained onto construction in inflateViewHolder.
         */
        ConversationViewHolder setListener(ViewHolderActionListener listener) {
            this.listener = listener;
            return this;
        }

        ColorTheme theme;
        Conversation conversation;

        public Conversation getConversation()
        {
            return conversation;
        }

        public void setConversation(Conversation conversation)
        {
            this.conversation = conversation;
        }

        @Override
        public void onClick(View v)
        {
            // With no listener the click is ignored.
            if(listener == null)
                return;

            listener.onViewHolderClick(this);
        }

        @Override
        public boolean onLongClick(View v)
        {
            // Reports false when no listener is set, so the long click is not consumed.
            return listener != null && listener.onViewHolderLongClick(this);
        }
    }

    /**
     * Package-visible because HistorySyncTask uses it to count messages.
     */
    final LayerClient client;
    private final RecyclerViewController<Conversation> controller;
    private final LayoutInflater inflater;
    private final DateFormat dateFormat, timeFormat;

    OnConversationActionListener listener;
    private ConversationViewHolder.ViewHolderActionListener viewHolderListener;
    private final RecyclerView recyclerView;

    private ColorTheme theme;

    /**
     * History sync target per conversation. Zero or less turns sync off, and HistorySyncTask reads
     * the value when it runs.
     */
    long historyLimit = 0;

    /**
     * preloadedIds goes straight to the controller. The public constructor passes null.
     */
    private ConversationAdapter(Context context, LayerClient client , Collection<String> preloadedIds, RecyclerView recyclerView)
    {
        // Keeps only conversations with at least two participants, most recently active first.
        Query<Conversation> query = Query.builder(Conversation.class)
                .predicate(new Predicate(Conversation.Property.PARTICIPANT_COUNT, Predicate.Operator.GREATER_THAN, 1))
                .sortDescriptor(new SortDescriptor(Conversation.Property.LAST_MESSAGE_SENT_AT, SortDescriptor.Order.DESCENDING))
                .build();
        this.controller = client.newRecyclerViewController(query, preloadedIds, this);
        this.client = client;
        this.recyclerView = recyclerView;

        inflater = LayoutInflater.from(context);
        dateFormat = android.text.format.DateFormat.getDateFormat(context);
        timeFormat = android.text.format.DateFormat.getTimeFormat(context);


        viewHolderListener = new ConversationClickForwarder(this);

        setHasStableIds(false);
    }

    public ConversationAdapter(Context context, LayerClient client, RecyclerView recyclerView)
    {
        this(context, client, null, recyclerView);
    }

    /**
     * Runs the query. Results arrive later through the RecyclerViewController callbacks below.
     */
    public void refresh()
    {
        controller.execute();
    }

    public ConversationAdapter setHistoryLimit(long limit)
    {
        this.historyLimit = limit;
        return this;
    }

    public void setTheme(ColorTheme theme) {
        this.theme = theme;
    }

    /**
     * Each call starts a new thread. It does not wait for a running sync to finish.
     */
    private void startHistorySync(int from, int count)
    {
        new Thread(new HistorySyncTask(this, from, count)).start();
    }

    public ConversationAdapter setListener(OnConversationActionListener listener)
    {
        this.listener = listener;
        return this;
    }

    public ConversationViewHolder inflateViewHolder(ViewGroup parent, int viewType)
    {
        View v = inflater.inflate(R.layout.app_conversation_list_cell, parent, false);
        ConversationViewHolder vh = new ConversationViewHolder(v, theme)
                .setListener(viewHolderListener);

        return vh;
    }

    public void bindViewHolder(ConversationViewHolder holder, int position)
    {
        controller.updateBoundPosition(position);

        final Conversation conversation = controller.getItem(position);
        Message lastMessage = conversation.getLastMessage();
        Context context = holder.itemView.getContext();
        holder.setConversation(conversation);
        // GET THE PARTICIPANTS
        Set<String> participantIds = new HashSet<>(conversation.getParticipants());
        participantIds.remove(client.getAuthenticatedUserId());

        // SET THE TITLE
        String title = LayerManager.getPreferences().getOtherParticipantName(conversation);
        holder.title.setText(title);
        // SET THE UNREAD STYLE
        Integer unreadCount = conversation.getTotalUnreadMessageCount();
        // A null count counts as read. A count of 3, for example, applies the unread style.
        holder.applyUnreadStyle(context, unreadCount != null && unreadCount > 0);

        // Clears both texts so a recycled row does not keep the previous conversation's preview.
        if(lastMessage == null)
        {
            holder.lastMessage.setText(null);
            holder.time.setText(null);
        }
        else
        {
            final Metadata metadata = conversation.getMetadata();
            // The checks run in order: invalid metadata, then GIF, then formatted text. Null
            // metadata skips the validity check and falls through to the GIF and text cases.
            if (metadata != null && !ConversationMetadata.isValid(LayerManager.getPreferences().getAuthenticatedUserId2(), metadata))
            {
                holder.lastMessage.setText(context.getString(R.string.yik_message_not_valid));
            }
            else if(YYGifCellFactory.isGif(lastMessage))
            {
                holder.lastMessage.setText(context.getString(R.string.message_gif));
            }
            else
            {
                holder.lastMessage.setText(MessageFormatter.format(context, lastMessage));
            }

            // A message with no send time shows an empty time field.
            if(lastMessage.getSentAt() == null)
            {
                holder.time.setText(null);
            }
            else
            {
                holder.time.setText(MessageFormatter.format(context, lastMessage.getSentAt(), timeFormat, dateFormat));
            }
        }
    }

    @Override
    public int getItemCount()
    {
        return controller.getItemCount();
    }

    public Conversation getConversation(int position)
    {
        return controller.getItem(position);
    }

    // RecyclerViewController.Callbacks

    @Override
    public void onQueryDataSetChanged(RecyclerViewController queryController)
    {
        // A full reload schedules history sync for every current position, from 0 up to the item
        // count.
        startHistorySync(0, getItemCount());

        notifyDataSetChanged();
    }

    @Override public void onQueryItemChanged(RecyclerViewController queryController, int position) {notifyItemChanged(position);}
    @Override public void onQueryItemRangeChanged(RecyclerViewController queryController, int positionStart, int itemCount) {notifyItemRangeChanged(positionStart, itemCount);}

    @Override
    public void onQueryItemInserted(RecyclerViewController queryController, int position)
    {
        // Only the newly inserted position is synced.
        startHistorySync(position, 1);
        notifyItemInserted(position);
        // Scrolls to the top after every single insertion, wherever the item was inserted.
        recyclerView.scrollToPosition(0);
    }

    @Override
    public void onQueryItemRangeInserted(RecyclerViewController queryController, int positionStart, int itemCount)
    {
        startHistorySync(positionStart, itemCount);
        notifyItemRangeInserted(positionStart, itemCount);
    }

    @Override public void onQueryItemRemoved(RecyclerViewController queryController, int position) {notifyItemRemoved(position);}
    @Override public void onQueryItemRangeRemoved(RecyclerViewController queryController, int positionStart, int itemCount) {notifyItemRangeRemoved(positionStart, itemCount);}
    @Override public void onQueryItemMoved(RecyclerViewController queryController, int fromPosition, int toPosition) {notifyItemMoved(fromPosition, toPosition);}

    public interface OnConversationActionListener
    {
        void onConversationClick(ConversationAdapter conversationAdapter, Conversation conversation);
        boolean onConversationLongClick(ConversationAdapter conversationAdapter, Conversation conversation);
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates ConversationViewHolder
     * instances.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ConversationAdapter.ConversationViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }
}
