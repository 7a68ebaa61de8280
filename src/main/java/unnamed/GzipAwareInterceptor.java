/*
 * Decides whether to cancel a stream: it builds a response from the request, the stream's headers
 * and the connection protocol, gunzips the body when the options allow gzip and the headers
 * declare it, and returns the matcher's verdict. Refusal is answered yes unconditionally.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

class GzipAwareInterceptor
implements StreamFilter {
    final StreamClient client;
    final Call3 requestBuilder;
    final ItemMatcher responseCallback;

    GzipAwareInterceptor(StreamClient streamClient, Call3 call3, ItemMatcher itemMatcher) {
        this.client = streamClient;
        this.requestBuilder = call3;
        this.responseCallback = itemMatcher;
    }

    @Override
    public synchronized boolean shouldRefuse(int streamId, List<Header> list) {
        return true;
    }

    @Override
    public synchronized boolean shouldCancel(Stream stream, Stream stream2) {
        boolean result;
        try {
            ApiResponse apiResponse = StreamClient.responseBuilder(this.requestBuilder, stream2.getHeaders(), this.client.connection.getProtocol()).build();
            DataSource source = stream2.getSource();
            // equalsIgnoreCase returns false on a missing header, so a response with no
            // Content-Encoding, or gzip disabled in options, keeps its raw source; both branches
            // are buffered.
            BufferedDataSource body = this.client.options.isGzipEnabled() && "gzip".equalsIgnoreCase(apiResponse.headers().get("Content-Encoding")) ? DataSources.buffer(new GzipDataSource(source)) : DataSources.buffer(source);
            ApiResponse decodedResponse = apiResponse.newBuilder().body(body).build();
            result = this.responseCallback.matches(decodedResponse);
        } catch (IOException iOException) {
            // A failure while building or reading the response counts as a cancel.
            return true;
        }
        return result;
    }
}
