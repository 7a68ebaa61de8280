/*
 * Fetches the streams of one given user from users/<id>/streams, with the hints and mutation_seq
 * query flags, using the client's base URL and headers.
 */
package unnamed;

import java.io.IOException;
import java.util.List;
import java.util.UUID;

class StreamRequest implements ApiClient.ApiRequest {
    final UUID userId;
    final ApiClient client;

    StreamRequest(ApiClient apiClient, UUID uuid) {
        this.client = apiClient;
        this.userId = uuid;
    }

    @Override
    public Object parse(ApiResponse response, ParsedPush push) throws ApiException3, IOException {
        return parseStreams(response, push);
    }

    @Override
    public ApiResponse buildRequest() throws ApiException2, IOException {
        return this.client.http.request(this.client.endpoint.baseUrl(), "users/" + this.userId + "/streams?hints&mutation_seq", this.client.headers());
    }

    public List<SyncStream> parseStreams(ApiResponse response, ParsedPush push) throws ApiException3, IOException {
        // The list comes from the already parsed push object; the raw response is not read here.
        return push.streams();
    }
}
