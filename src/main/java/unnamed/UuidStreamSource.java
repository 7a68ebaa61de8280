/*
 * A request that opens the server stream named by a UUID through the outer client's transport and
 * treats whatever it reads as success.
 */
package unnamed;

import java.io.IOException;
import java.util.UUID;

class UuidStreamSource implements ApiClient.ApiRequest<Boolean> {
    final ApiClient outer;
    final UUID uuid;

    UuidStreamSource(ApiClient outer, UUID uuid) {
        this.outer = outer;
        this.uuid = uuid;
    }

    @Override
    public Boolean readResult(ApiResponse response, ParsedPush push) throws ApiException, IOException {
        return acceptResult(response, push);
    }

    @Override
    public ApiResponse openStream() throws ApiException, RequestException, IOException {
        // The path is "streams/" plus the UUID's string form, resolved against the endpoint's base
        // URL and sent with the client's current headers and a null fourth argument.
        return outer.transport.execute(outer.endpoint.getBaseUrl(), "streams/" + uuid, outer.getHeaders(), null);
    }

    public Boolean acceptResult(ApiResponse response, ParsedPush push) throws ApiException, IOException {
        // Ignores both the response and the push; the result is true whenever reading is reached
        // without an exception.
        return true;
    }
}
