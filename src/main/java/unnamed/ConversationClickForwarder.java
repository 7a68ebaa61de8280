/*
 * Reads adapter.listener at click time, so a listener set after rows were created still receives
 * events.
 */
package unnamed;

/**
 * Forwards view holder clicks to the adapter's conversation listener.
 */
class ConversationClickForwarder implements ConversationAdapter.ConversationViewHolder.ViewHolderActionListener
{
    final ConversationAdapter adapter;
    ConversationClickForwarder(ConversationAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onViewHolderClick(ConversationAdapter.ConversationViewHolder vh)
    {
        if(adapter.listener == null)
            return;

        adapter.listener.onConversationClick(adapter, vh.getConversation());
    }

    @Override
    public boolean onViewHolderLongClick(ConversationAdapter.ConversationViewHolder vh)
    {
        // With no listener the long click reports false.
        return adapter.listener != null && adapter.listener.onConversationLongClick(adapter, vh.getConversation());
    }
}
