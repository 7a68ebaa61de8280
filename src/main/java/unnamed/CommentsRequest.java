/*
 * Builds a GET to api/getComments with messageID and herdID as parameters, and parses the reply
 * into a CommentsResponse of comment entries. The Builder sets both fields before the base request
 * calls addParams and, later, parse.
 */
package unnamed;

import android.net.Uri;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentsRequest extends ApiRequest<CommentsResponse> {

    private String messageID;
    private String herdID;

    @Override
    protected CommentsResponse parse(final String response) throws ApiException {
        return parseResponse(response);
    }

    private CommentsRequest() {}

    @Override
    protected HttpMethod getMethod2() {
        return HttpMethod.GET;
    }

    @Override
    protected void buildPath(final Uri.Builder builder) {
        builder.appendPath("api")
               .appendPath("getComments");
    }

    @Override
    protected void addParams(final TreeMap _params) {
        _params.put("messageID", messageID);
        _params.put("herdID", herdID);
    }

    protected CommentsResponse parseResponse(final String response) throws ApiException {
        final JSONObject json = parseJson(response);
        try {
            return new CommentsResponse(json);
        } catch (final JSONException e) {
            // A JSONException from CommentsResponse, such as one for a missing comments array, is
            // rethrown as the ApiException from createMalformed.
            throw ApiException.createMalformed(e);
        }
    }

    public static class Builder extends ApiRequestBuilder<CommentsRequest> {
        public Builder() {
            super(new CommentsRequest());
        }

        public Builder setHerdID(final String herdID) {
            getRequest().herdID = herdID;
            return this;
        }

        public Builder setMessageID(final String messageID) {
            getRequest().messageID = messageID;
            return this;
        }
    }
}
