/*
 * Captures an adapter, message and position so a later run() can refresh that message's row.
 */
package unnamed;

import com.calroto.sdk.messaging.Message;

class NotifyItemChangedRunnable implements Runnable {
    final MessagesAdapter adapter;
    final Message message;
    final int position;

    NotifyItemChangedRunnable(MessagesAdapter adapter, Message message, int position) {
        this.adapter = adapter;
        this.message = message;
        this.position = position;
    }

    @Override
    public void run() {
        // The row index comes from findIndex at run time, given the stored message and position,
        // rather than from position alone.
        adapter.notifyItemChanged(adapter.findIndex(message, position).intValue());
    }
}
