/*
 * Produces an ApiResponse by being handed a Callback that turns an ApiRequest into a response;
 * either step may throw IOException.
 */
package unnamed;

import java.io.IOException;

public interface Fetcher {
    public static interface Callback {
        public ApiResponse load(ApiRequest request) throws IOException;
    }

    public ApiResponse load(Callback callback) throws IOException;
}
