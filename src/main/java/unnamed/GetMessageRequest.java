/*
 * Describes a GET call to api/getMessage that carries a message ID and a notification type. The
 * private constructor forces creation through the nested Builder, whose setters write straight
 * into the request it wraps. parse turns the reply body into a GetMessageResponse and converts
 * JSON errors into a malformed-response ApiException.
 */
package unnamed;

import android.net.Uri;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMessageRequest extends ApiRequest<GetMessageResponse> {
    @Override
    protected GetMessageResponse parse(String entity) throws ApiException {
        return parseResponse(entity);
    }
    
    private String messageId;
    private String notificationType;

    private GetMessageRequest() {
    }

    @Override
    protected HttpMethod getMethod2() {
        return HttpMethod.GET;
    }

    @Override
    protected void buildPath(Uri.Builder uriBuilder) {
        uriBuilder
                .appendPath("api")
                .appendPath("getMessage");
    }

    @Override
    protected void addParams(TreeMap<String, String> params) {
        // Keys go into a TreeMap, so they are held in sorted key order. A field that was never set
        // is stored as a null value.
        params.put("messageID", messageId);
        params.put("notificationType", notificationType);
    }

    /**
     * parseJson is called outside the try, so only errors from building the response object are
     * wrapped here.
     */
    protected GetMessageResponse parseResponse(String entity) throws ApiException {
        JSONObject responseJson = ApiRequest.parseJson(entity);

        try {
            return new GetMessageResponse(responseJson);
        } catch (JSONException e) {
            throw ApiException.createMalformed(e);
        }
    }

    public static class Builder extends ApiRequest.ApiRequestBuilder<GetMessageRequest> {

        public Builder() {
            super(new GetMessageRequest());
        }

        public Builder setMessageId(String messageId) {
            getRequest().messageId = messageId;
            return this;
        }

        public Builder setNotificationType(String notificationType) {
            getRequest().notificationType = notificationType;
            return this;
        }
    }
}
