/*
 * Sends a POST to v1/layer/authenticate/message with a JSON body naming one message ID, and parses
 * the reply into a MessageAuthenticateResponse. Like AuthenticateRequest, it supplies a body
 * rather than parameters.
 */
package unnamed;

import android.net.Uri;
import android.support.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageAuthenticateRequest extends ApiRequest<MessageAuthenticateResponse> {

    private String messageID;

    @Override
    protected MessageAuthenticateResponse parse(final String response) throws ApiException {
        return parseResponse(response);
    }

    private MessageAuthenticateRequest() {}

    @Override
    protected HttpMethod getMethod2() {
        return HttpMethod.POST;
    }

    @Override
    protected void buildPath(final Uri.Builder builder) {
        builder.appendPath("v1")
               .appendPath("layer")
               .appendPath("authenticate")
               .appendPath("message");
    }

    @NonNull
    @Override
    protected JSONObject getJsonBody() throws JSONException {
        final JSONObject json = new JSONObject();
        // If messageID was never set, JSONObject.put with null removes the key, and the body is an
        // empty object.
        json.put("messageID", messageID);
        return json;
    }

    protected MessageAuthenticateResponse parseResponse(final String response) throws ApiException {
        final JSONObject json = parseJson(response);
        try {
            return new MessageAuthenticateResponse(json);
        } catch (final JSONException e) {
            // Reached when, for example, the reply lacks an id field, since
            // MessageAuthenticateResponse reads it with the throwing getString.
            throw ApiException.createMalformed(e);
        }
    }

    public static class Builder extends ApiRequestBuilder<MessageAuthenticateRequest> {
        public Builder() {
            super(new MessageAuthenticateRequest());
        }

        public Builder setMessageID(final String messageID) {
            getRequest().messageID = messageID;
            return this;
        }
    }
}
