// Stands in for the messaging SDK: its client of the chat server, here calling the in-process chat
// service for one signed-in user (block list calls); its sync REST members are plain, no job reaches them.
package unnamed;

import com.calroto.sdk.internal.service.LocalChatService;

import java.io.IOException;
import java.net.URL;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Pattern;

public class ApiClient {
    static final Pattern PUSH_PATH_PATTERN = Pattern.compile("/streams/([^/]+)/.*");

    private final LocalChatService service;
    private final String sessionToken;

    Transport httpClient;
    Transport http;
    Transport transport;
    Transport requestHandler;
    Endpoints endpoints;
    Endpoints endpoint;
    UrlProvider config;
    Sessions sessionStore;
    Object objectMapper;
    String contentType;
    Call3 currentCall;
    CountDownLatch completionLatch;
    SyncResponseCallback retryPolicy;

    public interface ApiRequest<T> {
        default ApiResponse execute() throws Exception {
            return null;
        }

        default ApiResponse buildRequest() throws Exception {
            return null;
        }

        default ApiResponse openStream() throws Exception {
            return null;
        }

        default T parseResult(ApiResponse response, ParsedPush push) throws Exception {
            return null;
        }

        default T parse(ApiResponse response, ParsedPush push) throws Exception {
            return null;
        }

        default T readResult(ApiResponse response, ParsedPush push) throws Exception {
            return null;
        }
    }

    public interface Request2<T> {
        ApiResult send(Callback4 callback) throws IOException, NetworkException;

        T convert(ApiResponse response, ParsedPush push) throws ApiException3, IOException;
    }

    public interface RequestHandler2 {
        Challenge execute() throws NetworkException, IOException;

        Object handle(Challenge challenge, Response3 response) throws ApiException2, IOException;
    }

    public interface Listener<T> {
        default void onSuccess(T result) {
        }

        default void onEvent(T event) {
        }

        void onError(ApiException3 error);
    }

    interface Transport {
        ApiResponse makeRequest(URL base, String path, Map<String, List<String>> headers, boolean flag) throws RequestException, IOException;

        ApiResponse makeRequest(URL base, String path, Map<String, List<String>> headers, ContentBody body) throws RequestException, IOException;

        ApiResponse makeRequest(URL base, HttpConstants.HttpMethod method, String path, Map<String, List<String>> headers, ContentBody body)
                throws RequestException, IOException;

        ApiResponse request(URL base, String path, Map<String, List<String>> headers) throws IOException;

        Challenge request(URL base, String path, Map<String, List<String>> headers, ContentBody body) throws IOException;

        ApiResponse requestWithBody(URL base, String path, Map<String, List<String>> headers, ContentBody body) throws IOException;

        ApiResponse execute(URL base, String path, Map<String, List<String>> headers) throws IOException;

        ApiResponse execute(URL base, String path, Map<String, List<String>> headers, ContentBody body) throws IOException;

        ApiResult send(URL base, String path, Map<String, List<String>> headers, Callback4 callback) throws IOException;

        ApiResult send(URL base, String path, Map<String, List<String>> headers, ContentBody body, Callback4 callback) throws IOException;
    }

    interface Endpoints {
        URL getBaseUrl();

        URL getStreamsUrl();

        URL baseUrl();
    }

    interface Serializer {
        byte[] toQuery(Message3 query);

        byte[] serialize(Member batch);

        String toJson(Object value);
    }

    interface Sessions {
        AuthSession getSession();

        void refresh();
    }

    public ApiClient(LocalChatService service, String sessionToken) {
        this.service = service;
        this.sessionToken = sessionToken;
    }

    public void blockUser(String userId) throws ApiException3 {
        service.setBlocked(sessionToken, userId, true);
    }

    public void unblockUser(String userId) throws ApiException3 {
        service.setBlocked(sessionToken, userId, false);
    }

    public Map<String, Date> getBlockedUsers() throws ApiException3 {
        return service.getBlockedUsers(sessionToken);
    }

    static ParsedPush parsePush(ApiClient client, ApiResponse response) throws ApiException2 {
        return null;
    }

    static void handleResponse(ApiClient client, ApiResponse response) throws ApiException2 {
    }

    void retry() throws ApiException2 {
    }

    UUID userId() {
        return null;
    }

    Map<String, List<String>> getDefaultHeaders() {
        return null;
    }

    Map<String, List<String>> getHeaders() {
        return null;
    }

    Map<String, List<String>> headers() {
        return null;
    }

    Map<String, List<String>> buildHeaders() {
        return null;
    }

    Serializer getQueryFactory() {
        return null;
    }

    Serializer getSerializer() {
        return null;
    }

    Serializer serializer() {
        return null;
    }
}
