/*
 * Relays Layer authentication callbacks to one MessagesFragment through its static dispatch
 * methods. Success starts loading conversations, while an authentication error and a
 * deauthentication both push the same state value, 5.
 */
package unnamed;

import com.calroto.sdk.LayerClient;
import com.calroto.sdk.exceptions.LayerException;
import com.dradetor.yak.ui.fragment.MessagesFragment;

public class MessagesAuthListener
        extends
            LayerAuthenticationListenerAdapter {

    final MessagesFragment fragment;

    public MessagesAuthListener(MessagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAuthenticated(LayerClient client, String username) {
        MessagesFragment.dispatchLoadConversations(fragment);
    }

    /**
     * The nonce is ignored, so no challenge answer is sent from this listener.
     */
    @Override
    public void onAuthenticationChallenge(LayerClient client, String nonce) {

    }

    @Override
    public void onAuthenticationError(LayerClient client, LayerException ex) {
        MessagesFragment.dispatchStateUpdate(fragment, 5);
    }

    @Override
    public void onDeauthenticated(LayerClient client) {
        MessagesFragment.dispatchStateUpdate(fragment, 5);
    }
}
