// Stands in for the messaging SDK: the HTTP client of its OkHttp copy, with its framed connection.
package unnamed;

import java.util.List;

public class StreamClient {
    Connection connection;
    Options options;

    static class Connection {
        Object getProtocol() {
            return null;
        }
    }

    static class Options {
        boolean isGzipEnabled() {
            return false;
        }
    }

    static ApiResponse.Builder responseBuilder(Call3 call, List<Header> headers, Object protocol) {
        return new ApiResponse.Builder();
    }
}
