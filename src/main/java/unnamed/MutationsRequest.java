/*
 * Posts a serialized mutation batch to a stream's mutations path and returns the member carried in
 * the parsed push. The encoder follows the client's content type, so the body format changes with
 * that setting.
 */
package unnamed;

import java.io.IOException;
import java.util.UUID;

/**
 * Sends a batch of mutations to a stream.
 */
class MutationsRequest implements ApiClient.ApiRequest {
    final ApiClient client;
    final Member batch;
    final UUID streamId;

    MutationsRequest(ApiClient client, Member batch, UUID streamId) {
        this.client = client;
        this.batch = batch;
        this.streamId = streamId;
    }

    // The request body is the serialized batch of mutations.
    @Override
    public ApiResponse execute() throws ApiException, RequestException, IOException {
        // The body is the batch serialized by the client's serializer, wrapped with the encoder
        // matching the client's content type.
        ContentBody requestBody = ContentBody.create(MutationEncoder.forContentType(client.contentType), client.getSerializer().serialize(batch));
        return client.httpClient.makeRequest(client.endpoints.getStreamsUrl(), "streams/" + streamId + "/mutations", client.getDefaultHeaders(), requestBody);
    }

    @Override
    public Object parseResult(ApiResponse response, ParsedPush push) throws ApiException, IOException {
        return getBody(response, push);
    }

    public Member getBody(ApiResponse apiResponse, ParsedPush parsedPush) throws ApiException, IOException {
        // The raw response is not read; the result comes only from the parsed push.
        return parsedPush.getMember();
    }
}
