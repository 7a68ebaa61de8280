/*
 * Requests the current session's resource and, on a 200 status, refreshes the session store if the
 * handler was built with refreshOnSuccess.
 */
package unnamed;

import java.io.IOException;

class SessionRequestHandler implements ApiClient.RequestHandler2 {
    final ApiClient owner;
    final boolean refreshOnSuccess;

    SessionRequestHandler(ApiClient owner, boolean refreshOnSuccess) {
        this.owner = owner;
        this.refreshOnSuccess = refreshOnSuccess;
    }

    @Override
    public Challenge execute() throws NetworkException, IOException {
        // The path is "sessions/" followed by the stored session's id. It is resolved against the
        // endpoint's base URL and sent with the owner's headers.
        return owner.httpClient.request(owner.endpoint.getBaseUrl(), (new StringBuilder()).append("sessions/").append(owner.sessionStore.getSession().getId()).toString(), owner.buildHeaders(), null);
    }

    @Override
    public Object handle(Challenge challenge, Response3 response3) throws ApiException2, IOException {
        return handleResponse(challenge, response3);
    }

    public Boolean handleResponse(Challenge challenge, Response3 response3) throws ApiException2, IOException {
        if (challenge.getStatusCode() == 200 && refreshOnSuccess)
            owner.sessionStore.refresh();
        // Returns true whatever the status code; only the refresh depends on it.
        return true;
    }
}
