/*
 * Carries a client and a session id so that a listener list can tell each
 * LayerAuthenticationListener that authentication finished, handing both values to
 * onAuthenticated.
 */
package unnamed;

import com.calroto.sdk.internal.LayerEventSource;
import com.calroto.sdk.internal.logging.ListenerList;
import com.calroto.sdk.listeners.LayerAuthenticationListener;

public class AuthenticatedCallback implements ListenerList.Callback {
    final LayerEventSource client;
    final String sessionId;

    public AuthenticatedCallback(LayerEventSource client, String sessionId) {
        this.client = client;
        this.sessionId = sessionId;
    }

    @Override
    public void deliver(Object listener) {
        // The cast throws ClassCastException if the list delivers any other listener type.
        notifyAuthenticated((LayerAuthenticationListener) listener);
    }

    public void notifyAuthenticated(LayerAuthenticationListener listener) {
        listener.onAuthenticated(client, sessionId);
    }
}
