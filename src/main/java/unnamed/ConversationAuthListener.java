/*
 * Listens for authentication events and calls ConversationActivity.callShowErrorDialog for the
 * held activity when deauthentication or an authentication error arrives; successful
 * authentication does nothing.
 */
package unnamed;

import com.calroto.sdk.LayerClient;
import com.calroto.sdk.exceptions.LayerException;
import com.calroto.sdk.listeners.LayerAuthenticationListener;
import com.dradetor.yak.layer.ConversationActivity;

public class ConversationAuthListener implements LayerAuthenticationListener {
    final ConversationActivity activity;

    public ConversationAuthListener(ConversationActivity host) {
        this.activity = host;
    }

    @Override
    public void onAuthenticated(LayerClient layerClient, String userId) {
    }

    @Override
    public void onDeauthenticated(LayerClient layerClient) {
        ConversationActivity.callShowErrorDialog(activity);
    }

    /**
     * Challenges are left unanswered here, so this listener never supplies an identity token.
     */
    @Override
    public void onAuthenticationChallenge(LayerClient layerClient, String fullyQualifiedToken) {
    }

    @Override
    public void onAuthenticationError(LayerClient layerClient, LayerException error) {
        ConversationActivity.callShowErrorDialog(activity);
    }
}
