package unnamed;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The request step for getting a location URI to upload media content of a given type and length
 * to a stream.
 */
class UploadContentRequest implements ApiClient.ApiRequest {
    final ApiClient client;
    final String mimeType;
    final long contentLength;
    final UUID streamId;

    UploadContentRequest(ApiClient client, String mimeType, long contentLength, UUID streamId) {
        this.client = client;
        this.mimeType = mimeType;
        this.contentLength = contentLength;
        this.streamId = streamId;
    }

    // Creates a request to upload content of a given length and mimetype, associated with a stream.
    // The response contains an upload location.
    @Override
    public ApiResponse execute() throws ApiException, RequestException, IOException {
        // Starts from the client's default headers, then adds the upload type and length on top.
        Map<String, List<String>> headerParams = client.getDefaultHeaders();
        headerParams.put("Upload-Content-Type", Arrays.asList(mimeType));
        // The length is sent as a decimal string, e.g. 1048576 becomes "1048576".
        headerParams.put("Upload-Content-Length", Arrays.asList(String.valueOf(contentLength)));
        // No body is sent, so the headers alone describe the content. The path looks like
        // streams/<uuid>/content.
        return client.httpClient.makeRequest(client.endpoints.getStreamsUrl(), "streams/" + streamId + "/content", headerParams, (ContentBody) null);
    }

    // The upload-content-location header becomes what is returned
    @Override
    public Object parseResult(ApiResponse response, ParsedPush push) throws ApiException, IOException {
        return getContentLocation(response, push);
    }

    /**
     * Only the response header is read; the parsed push is not consulted.
     */
    public String getContentLocation(ApiResponse response, ParsedPush push) throws ApiException, IOException {
        return response.getHeader("upload-content-location");
    }
}
