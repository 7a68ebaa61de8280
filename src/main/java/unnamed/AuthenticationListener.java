package unnamed;

import com.calroto.sdk.LayerClient;
import com.dradetor.yak.NetworkBridge;
import com.dradetor.yak.TeldaNex;
import com.dradetor.yak.layer.LayerManager;

/**
 * Handle authentication challenges from the Layer service.
 */
public class AuthenticationListener extends LayerAuthenticationListenerAdapter {
    final LayerManager manager;


    public AuthenticationListener(LayerManager manager) {
        this.manager = manager;
    }


    /**
     * Request an identity token for the nonce and continue the authentication flow with the
     * Layer service.
     */
    @Override
    public void onAuthenticationChallenge(LayerClient layerClient, final String nonce) {

        // Cancel the previous request first so only one identity request is ever pending for this
        // manager.
        LayerManager.runCancelPendingTask(manager);

        // The nonce from this challenge is sent with the user id; the callback answers the
        // challenge with the returned token.
        LayerManager.writePendingTask(manager, NetworkBridge.getInstance().createAuthenticateRequest(
                manager.mYakkerPrefs.getRawString(), nonce).enqueue(new AuthenticateResponseCallback(this)));
    }


    @Override
    public void onAuthenticated(final LayerClient layerClient, final String userId) {

        // Clears any retry or pending state left over from the challenge flow.
        LayerManager.runResetState(manager);

        manager.refreshConversationMetadata();
    }


    /**
     * Clear the manager's connection and sync state.
     */
    @Override
    public void onDeauthenticated(final LayerClient layerClient) {
        // Connection and sync state are cleared only when TeldaNex.enabled is false.
        if (!TeldaNex.enabled) {
            if (LayerManager.readConnected(manager)) {
                LayerManager.writeConnected(manager, false);
            }

            LayerManager.writeHistorySynced(manager, false);
            LayerManager.runResetState(manager);
        }
    }

}
