// Stands in for the messaging SDK: a response of the chat server.
package unnamed;

import okhttp3.Headers;

public class ApiResponse {
    Headers headers = Headers.of();
    BufferedDataSource body;

    public String getHeader(String name) {
        return null;
    }

    public Headers headers() {
        return headers;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.response.headers = headers;
        builder.response.body = body;
        return builder;
    }

    public static class Builder {
        final ApiResponse response = new ApiResponse();

        public Builder body(BufferedDataSource body) {
            response.body = body;
            return this;
        }

        public ApiResponse build() {
            return response;
        }
    }
}
