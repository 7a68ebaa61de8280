/*
 * Registers a push token and its settings for the client's current user. buildRequest serializes a
 * PushToken to JSON with the client's serializer. It sends that body, with the client's headers,
 * to users/<id>/push_tokens under the endpoint's base URL. parseResult then reports success as
 * true without reading the response.
 */
package unnamed;

import java.io.IOException;
import java.util.UUID;

class PushTokenRequest implements ApiClient.ApiRequest {
    final ApiClient client;
    final String token;
    final PushSettings settings;

    PushTokenRequest(ApiClient apiClient, String str, PushSettings pushSettings) {
        this.client = apiClient;
        this.token = str;
        this.settings = pushSettings;
    }

    @Override
    public Object parse(ApiResponse response, ParsedPush push) throws ApiException3, IOException {
        return parseResult(response, push);
    }

    @Override
    public ApiResponse buildRequest() throws ApiException3, ApiException2, IOException {
        UUID uuid = this.client.userId();
        if (uuid == null) {
            // If there is no current user, the method returns null and nothing is sent.
            return null;
        }
        PushToken pushToken = new PushToken(this.token, this.settings);
        ContentBody body = ContentBody.create(MutationEncoder.parse(this.client.contentType), this.client.serializer().toJson(pushToken));
        return this.client.http.requestWithBody(this.client.endpoint.baseUrl(), "users/" + uuid + "/push_tokens", this.client.headers(), body);
    }

    public Boolean parseResult(ApiResponse apiResponse, ParsedPush push) throws ApiException3, IOException {
        return true;
    }
}
