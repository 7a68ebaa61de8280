/*
 * Keeps the send's arguments (activity, yak id, handle, text, location and flag) from the
 * confirmation until sign-in ends. It then passes them, together with itself, back to the flow
 * manager's finishLayerAuth. Success and error both make that same call; deauthentication and
 * challenge do nothing.
 */
package unnamed;

import com.calroto.sdk.LayerClient;
import com.calroto.sdk.exceptions.LayerException;
import com.calroto.sdk.listeners.LayerAuthenticationListener;
import com.dradetor.yak.ui.activity.BaseActivity;

/**
 * Waits for the chat sign-in that a "message the poster" confirmation started, then goes on with
 * the send, whether the sign-in worked or failed.
 */
public class LayerAuthCallback implements LayerAuthenticationListener {
    final YakFlowManager owner;
    final BaseActivity activity;
    final String yakId;
    final String handle;
    final String text;
    final String location;
    final String flagged;

    public LayerAuthCallback(YakFlowManager owner, BaseActivity activity, String yakId, String handle, String text, String location, String flagged) {
        this.owner = owner;
        this.activity = activity;
        this.yakId = yakId;
        this.handle = handle;
        this.text = text;
        this.location = location;
        this.flagged = flagged;
    }

    @Override
    public void onAuthenticated(LayerClient layerClient, String userId) {
        // The user id is dropped; the manager gets only the client and the stored values.
        owner.finishLayerAuth(layerClient, activity, yakId, handle, text, location, flagged, this);
    }

    @Override
    public void onDeauthenticated(LayerClient layerClient) {
    }

    @Override
    public void onAuthenticationChallenge(LayerClient layerClient, String nonce) {
    }

    @Override
    public void onAuthenticationError(LayerClient layerClient, LayerException error) {
        // This is the same call as on success, and the error is dropped, so the manager can't tell
        // the two outcomes apart from its arguments.
        owner.finishLayerAuth(layerClient, activity, yakId, handle, text, location, flagged, this);
    }
}
