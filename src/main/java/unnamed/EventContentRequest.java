package unnamed;

import java.io.IOException;
import java.util.UUID;

/**
 * Request runner that gets a content event part
 */
class EventContentRequest implements ApiClient.ApiRequest {
    final ApiClient client;
    final UUID streamId;
    final int eventId;
    final int partIndex;

    EventContentRequest(ApiClient client, UUID streamId, int eventId, int partIndex) {
        this.client = client;
        this.streamId = streamId;
        this.eventId = eventId;
        this.partIndex = partIndex;
    }

    // Creates a request to get a content part inside some stream, selected by event id and part index.
    // The response is a content part.
    @Override
    public ApiResponse execute() throws ApiException, RequestException, IOException {
        // GET of streams/<uuid>/events/5/content/0 for event 5, part 0.
        return client.httpClient.makeRequest(client.endpoints.getStreamsUrl(), HttpConstants.HttpMethod.GET, "streams/" + streamId + "/events/" + eventId + "/content/" + partIndex, client.getDefaultHeaders(), null);
    }

    @Override
    public Object parseResult(ApiResponse response, ParsedPush push) throws ApiException, IOException {
        return getPart(response, push);
    }

    public StreamPart getPart(ApiResponse response, ParsedPush parsedPush) throws ApiException, IOException {
        // Takes only the first parsed item and casts it. An empty item collection makes next()
        // throw NoSuchElementException.
        return (StreamPart) parsedPush.getItems().iterator().next();
    }
}
