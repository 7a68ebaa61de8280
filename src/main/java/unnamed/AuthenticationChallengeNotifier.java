package unnamed;

import com.calroto.sdk.listeners.LayerAuthenticationListener;

public class AuthenticationChallengeNotifier implements com.calroto.sdk.lsdka.lsdkk.i.b {
    final com.calroto.sdk.lsdka.a client;
    final String nonce;

    public AuthenticationChallengeNotifier(com.calroto.sdk.lsdka.a client, String nonce) {
        this.client = client;
        this.nonce = nonce;
    }

    /**
     * Casts to LayerAuthenticationListener, so any other object throws ClassCastException.
     */
    @Override
    public void a(Object o) {
        deliverChallenge((LayerAuthenticationListener) o);
    }

    /**
     * Passes the client and nonce captured at construction.
     */
    public void deliverChallenge(LayerAuthenticationListener listener) {
        listener.onAuthenticationChallenge(client, nonce);
    }
}
