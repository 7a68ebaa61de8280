/*
 * Handles the outcome of one authentication request for the given client. On success, a session
 * holding both a token and a UUID has them passed to the client with the NEW constant; on failure,
 * the client gets DEAUTHENTICATED and an error may be reported. Both handlers end with set(null)
 * on an object fetched from the client, in a finally block, so early returns and exceptions still
 * reach it. onStart does nothing, and onRetry only builds a delay message when a guard call
 * returns true.
 */
package unnamed;

import java.util.UUID;

public class AuthenticationCallback implements AuthenticationRequest.Callback2 {
    final com.calroto.sdk.lsdka.lsdkk.lsdka.a client;

    public AuthenticationCallback(com.calroto.sdk.lsdka.lsdkk.lsdka.a client) {
        this.client = client;
    }

    @Override
    public void onStart(AuthenticationRequest authenticationRequest) {
    }

    @Override
    public void onSuccess(AuthenticationRequest authenticationRequest) {
        try {
            AuthSession.SessionInfo sessionInfo = com.calroto.sdk.lsdka.lsdkk.lsdka.a.ˊ(this.client);
            if (sessionInfo == null) {
                return;
            }
            String sessionToken = sessionInfo.getToken();
            UUID userId = sessionInfo.getUuid();
            if (sessionToken == null || userId == null) {
                return;
            }
            this.client.a(sessionToken, userId, com.calroto.sdk.lsdka.lsdkk.lsdka.a.a_2.NEW);
        } finally {
            com.calroto.sdk.lsdka.lsdkk.lsdka.a.ˋ(this.client).set(null);
        }
    }

    @Override
    public void onFailure(AuthenticationRequest authenticationRequest, AuthenticationRequest.CancelReason cancelReason, Throwable th) {
        try {
            this.client.b(com.calroto.sdk.lsdka.lsdkk.lsdka.a.c.DEAUTHENTICATED);
            if (!com.calroto.sdk.lsdka.lsdkk.lsdka.a.ˎ(this.client)) {
                // Skipped when the preceding client check returns true; the boolean passed along
                // is true only for a CANCELLED reason, so every other reason passes false.
                this.client.a_3.a(com.calroto.sdk.lsdka.lsdkk.lsdka.a.ˊ(th, "Could not authenticate"), cancelReason == AuthenticationRequest.CancelReason.CANCELLED);
            }
        } finally {
            com.calroto.sdk.lsdka.lsdkk.lsdka.a.ˋ(this.client).set(null);
        }
    }

    @Override
    public void onRetry(AuthenticationRequest authenticationRequest, long j, Throwable th) {
        if (com.calroto.sdk.lsdka.lsdkk.j.a(4)) {
            com.calroto.sdk.lsdka.lsdkk.j.b(com.calroto.sdk.lsdka.lsdkk.lsdka.a.ˊ(), "Retrying authentication in " + j + " ms...");
        }
    }
}
