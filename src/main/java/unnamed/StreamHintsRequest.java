/*
 * Request for one stream's hints. execute builds a relative path from the stream id and optional
 * sequence bounds, then sends it through the client's request handler with the base URL and
 * headers. parse returns the change set already in the parsed push, so the raw response is not
 * read.
 */
package unnamed;

import java.io.IOException;
import java.util.UUID;

class StreamHintsRequest implements ApiClient.ApiRequest {
    final ApiClient owner;
    final UUID streamId;
    final Integer startSeq;
    final Integer endSeq;

    StreamHintsRequest(ApiClient client, UUID streamId, Integer startSeq, Integer endSeq) {
        this.owner = client;
        this.streamId = streamId;
        this.startSeq = startSeq;
        this.endSeq = endSeq;
    }

    @Override
    public Object parse(ApiResponse response, ParsedPush parsedPush) throws ApiException3, IOException {
        return this.parseResponse(response, parsedPush);
    }

    @Override
    public ApiResponse execute() throws ApiException2, IOException {
        String path = "streams/" + this.streamId + "?hints&compound&mutation_seq";
        // end_seq is added only after start_seq. For example, bounds 5 and 9 append
        // "&start_seq=5&end_seq=9", while an endSeq without a startSeq is dropped.
        if (this.startSeq != null) {
            path = path + "&start_seq=" + this.startSeq;
            if (this.endSeq != null) {
                path = path + "&end_seq=" + this.endSeq;
            }
        }
        return this.owner.requestHandler.execute(this.owner.config.getBaseUrl(), path, this.owner.getHeaders());
    }

    public ChangeSet parseResponse(ApiResponse apiResponse, ParsedPush parsedPush) throws ApiException3, IOException {
        return parsedPush.getChangeSet();
    }
}
