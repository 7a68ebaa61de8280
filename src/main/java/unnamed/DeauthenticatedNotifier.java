/*
 * Listener-list callback that tells each delivered listener the client has been deauthenticated.
 * It casts the untyped listener to LayerAuthenticationListener, so any other type fails with
 * ClassCastException, and passes the client captured at construction.
 */
package unnamed;

import com.calroto.sdk.internal.LayerEventSource;
import com.calroto.sdk.internal.logging.ListenerList;
import com.calroto.sdk.listeners.LayerAuthenticationListener;

public class DeauthenticatedNotifier implements ListenerList.Callback {
  final LayerEventSource client;

  public DeauthenticatedNotifier(LayerEventSource client) {
    this.client = client;
  }

  @Override
  public void deliver(Object listener) {
    this.notifyDeauthenticated((LayerAuthenticationListener)listener);
  }

  public void notifyDeauthenticated(LayerAuthenticationListener listener) {
    listener.onDeauthenticated(this.client);
  }
}
