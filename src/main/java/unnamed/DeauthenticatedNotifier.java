package unnamed;

import com.calroto.sdk.listeners.LayerAuthenticationListener;

public class DeauthenticatedNotifier implements com.calroto.sdk.lsdka.lsdkk.i.b {
  final com.calroto.sdk.lsdka.a client;

  public DeauthenticatedNotifier(com.calroto.sdk.lsdka.a client) {
    this.client = client;
  }

  @Override
  public void a(Object listener) {
    this.notifyDeauthenticated((LayerAuthenticationListener)listener);
  }

  public void notifyDeauthenticated(LayerAuthenticationListener listener) {
    listener.onDeauthenticated(this.client);
  }
}
