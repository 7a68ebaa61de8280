/*
 * Sends an init request carrying the enabled flag to the client's base URL. The result ignores the
 * response and push, and is always true.
 */
package unnamed;

import java.io.IOException;

/**
 * Sends an "init" request; its result is always reported as success.
 */
class InitRequest implements ApiClient.ApiRequest {
    final ApiClient client;
    final boolean enabled;

    InitRequest(ApiClient client, boolean enabled) {
        this.client = client;
        this.enabled = enabled;
    }

    @Override
    public ApiResponse execute() throws RequestException, IOException {
        // The enabled flag is passed as the final makeRequest argument, the spot other requests
        // use for the body.
        return client.httpClient.makeRequest(client.endpoints.getBaseUrl(), "init", client.getDefaultHeaders(), this.enabled);
    }

    @Override
    public Object parseResult(ApiResponse response, ParsedPush push) throws ApiException, IOException {
        return getResult(response, push);
    }

    /**
     * Neither argument is read, so success is reported even when the response has no content.
     */
    public Boolean getResult(ApiResponse response, ParsedPush push) throws ApiException, IOException {
        return true;
    }
}
