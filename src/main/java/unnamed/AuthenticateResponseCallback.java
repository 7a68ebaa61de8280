/*
 * Handles the reply to an authenticate request that AuthenticationListener enqueues, and steers
 * the LayerManager through each outcome. Status 1 marks the manager loaded, answers the Layer
 * challenge with null and resets state. Otherwise a returned identity token answers the challenge.
 * Without a token, or when the request fails, authentication is retried if the manager allows it,
 * and state is reset if not.
 */
package unnamed;

import okhttp3.Response;

import com.dradetor.yak.layer.LayerManager;

class AuthenticateResponseCallback implements ResponseCallback<AuthenticateResponse> {
    final AuthenticationListener outer;


    AuthenticateResponseCallback(AuthenticationListener listener) {
        this.outer = listener;
    }


    @Override
    public void onSuccess(final Response request, final AuthenticateResponse response) {

        // A null response leaves the manager untouched, with no retry and no reset.
        if (null != response) {
            if (1 == response.getStatus()) {

                LayerManager.writeLoaded(outer.manager, true);

                // Answer with null
                LayerManager.readClient(outer.manager)
                        .answerAuthenticationChallenge(null);

                LayerManager.runResetState(outer.manager);
            }
            else {

                // Continue authentication with Layer
                String layerAuthToken = response.getIdentityToken();
                if (null != layerAuthToken) {
                    LayerManager.readClient(outer.manager)
                            .answerAuthenticationChallenge(layerAuthToken);
                }
                else if (LayerManager.runCanAuthenticate(outer.manager)) {

                    LayerManager.runAuthenticate(outer.manager);
                }
                else {

                    LayerManager.runResetState(outer.manager);
                }
            }
        }
    }


    @Override
    public void onFailure(final Exception exception) {

        if (LayerManager.runCanAuthenticate(outer.manager)) {

            LayerManager.runAuthenticate(outer.manager);
        }
        else {

            LayerManager.runResetState(outer.manager);
        }
    }

}
