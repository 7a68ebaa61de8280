/*
 * Handles one pushed response: reads its :path header, calls onFinished for /push/ack, and
 * otherwise parses the push through ApiClient, stamps the message with the UUID from the path and
 * passes it with its identifiers and attributes to the callback. Failures go to the callback
 * instead of propagating, and matches always returns true, so every response is claimed.
 */
package unnamed;

import java.util.UUID;
import java.util.regex.Matcher;

class PushMessageHandler implements ItemMatcher {

    final ApiClient client;
    final SyncResponseCallback callback;

    PushMessageHandler(ApiClient client, SyncResponseCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public boolean matches(ApiResponse response) {
        try {
            String path = response.getHeader(":path");
            if (path == null) {
                throw new IllegalStateException("push with no path");
            }
            Matcher matcher = ApiClient.PUSH_PATH_PATTERN.matcher(path);
            if (!matcher.matches()) {
                // Only an acknowledgement is accepted outside the push path pattern
                if (!"/push/ack".equals(path)) {
                    throw new IllegalStateException("push from unexpected path " + path);
                }
                callback.onFinished();
                return true;
            }
            // Group 1 of PUSH_PATH_PATTERN must be a UUID string; if not, fromString throws and
            // the general catch reports it to onFailure.
            UUID uuid = UUID.fromString(matcher.group(1));
            String conversationIdentifier = response.getHeader(":conversation_identifier");
            String messageIdentifier = response.getHeader(":message_identifier");
            ParsedPush parsed = ApiClient.parsePush(client, response);
            Message3 message = parsed.getMessage();
            message.setUuid(uuid);
            callback.onResponse(conversationIdentifier, messageIdentifier, message, parsed.getAttributes());
        } catch (ApiException2 apiException) {
            // A RETRYABLE_CHALLENGE error is swallowed without calling onFailure; other
            // ApiException2 types are reported.
            if (apiException.getErrorType() != ErrorType.RETRYABLE_CHALLENGE) {
                callback.onFailure(apiException);
            }
        } catch (Exception e) {
            callback.onFailure(e);
        }
        return true;
    }
}
