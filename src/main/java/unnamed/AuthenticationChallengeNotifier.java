/*
 * Carries a client and a nonce so that a listener list can hand an authentication challenge to
 * each listener it holds; deliver casts the listener and passes both values on unchanged.
 */
package unnamed;

import com.calroto.sdk.internal.LayerEventSource;
import com.calroto.sdk.internal.logging.ListenerList;
import com.calroto.sdk.listeners.LayerAuthenticationListener;

public class AuthenticationChallengeNotifier implements ListenerList.Callback {
    final LayerEventSource client;
    final String nonce;

    public AuthenticationChallengeNotifier(LayerEventSource client, String nonce) {
        this.client = client;
        this.nonce = nonce;
    }

    @Override
    public void deliver(Object o) {
        // The cast throws ClassCastException if the list holds anything other than a
        // LayerAuthenticationListener.
        deliverChallenge((LayerAuthenticationListener) o);
    }

    public void deliverChallenge(LayerAuthenticationListener listener) {
        listener.onAuthenticationChallenge(client, nonce);
    }
}
