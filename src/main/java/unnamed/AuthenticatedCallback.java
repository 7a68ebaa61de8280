package unnamed;

import com.calroto.sdk.listeners.LayerAuthenticationListener;

public class AuthenticatedCallback implements com.calroto.sdk.lsdka.lsdkk.i.b {
    final com.calroto.sdk.lsdka.a client;
    final String sessionId;

    public AuthenticatedCallback(com.calroto.sdk.lsdka.a client, String sessionId) {
        this.client = client;
        this.sessionId = sessionId;
    }

    /**
     * The listener must be a LayerAuthenticationListener, or the cast throws ClassCastException. A
     * null listener fails with NullPointerException in notifyAuthenticated.
     */
    @Override
    public void a(Object listener) {
        notifyAuthenticated((LayerAuthenticationListener) listener);
    }

    public void notifyAuthenticated(LayerAuthenticationListener listener) {
        listener.onAuthenticated(client, sessionId);
    }
}
