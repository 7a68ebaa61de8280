/*
 * Lets a subclass react to only part of the sign-in cycle; any event it doesn't override is
 * received and does nothing.
 */
package unnamed;

import com.calroto.sdk.LayerClient;
import com.calroto.sdk.exceptions.LayerException;
import com.calroto.sdk.listeners.LayerAuthenticationListener;

/**
 * Every authentication callback has an empty body; subclasses override the ones they need.
 */
public class LayerAuthenticationListenerAdapter implements LayerAuthenticationListener {
    @Override
    public void onAuthenticated(LayerClient client, String userId) {
    }

    @Override
    public void onDeauthenticated(LayerClient client) {
    }

    /**
     * The nonce is not used here; a subclass that needs it has to override this method.
     */
    @Override
    public void onAuthenticationChallenge(LayerClient client, String nonce) {
    }

    @Override
    public void onAuthenticationError(LayerClient client, LayerException exception) {
    }
}
