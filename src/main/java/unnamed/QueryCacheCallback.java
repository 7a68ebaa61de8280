/*
 * Routes each message that the list controller caches to the first view-holder adapter of the
 * owning MessagesAdapter that handles it, so that adapter can prepare cached data.
 */
package unnamed;

import com.calroto.sdk.messaging.Message;
import com.calroto.sdk.query.ListViewController;
import com.calroto.sdk.query.Queryable;

class QueryCacheCallback implements ListViewController.PreProcessCallback {
  final MessagesAdapter owner;

  QueryCacheCallback(MessagesAdapter messagesAdapter) {
    this.owner = messagesAdapter;
  }

  @Override
  public void onCache(ListViewController controller, Queryable queryable) {
    dispatchMessage(controller, (Message) queryable);
  }

  public void dispatchMessage(ListViewController controller, Message message) {
    // The order of owner.messageAdapters decides which adapter wins, and the break limits each
    // message to at most one getCached call.
    for (MessageViewHolderAdapter h : owner.messageAdapters) {
      if (h.handlesMessage(message)) {
        h.getCached(owner.cacheContext, owner.cacheSource, message);
        break;
      }
    }
  }
}
