/*
 * Builds a POST to v1/layer/authenticate whose JSON body carries a user ID and a nonce, and turns
 * the reply into an AuthenticateResponse. Callers fill the request through the nested Builder. The
 * base ApiRequest then uses buildPath, getJsonBody and parse. parse sends the raw text through
 * parseJson into the response constructor.
 */
package unnamed;

import android.net.Uri;
import android.support.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthenticateRequest extends ApiRequest<AuthenticateResponse> {

    private String nonce;
    private String userID;

    @Override
    protected AuthenticateResponse parse(final String response) throws ApiException {
        return parseResponse(response);
    }

    /**
     * Private, so an instance can only be obtained through Builder, which wraps a fresh request
     * and writes its fields through getRequest().
     */
    private AuthenticateRequest() {}

    @Override
    protected HttpMethod getMethod2() {
        return HttpMethod.POST;
    }

    @Override
    protected void buildPath(final Uri.Builder builder) {
        builder.appendPath("v1")
               .appendPath("layer")
               .appendPath("authenticate");
    }

    @NonNull
    @Override
    protected JSONObject getJsonBody() throws JSONException {
        final JSONObject json = new JSONObject();
        // JSONObject.put removes the key when the value is null, so an unset userID or nonce is
        // left out of the body rather than sent as null.
        json.put("userID", userID);
        json.put("nonce", nonce);
        return json;
    }

    protected AuthenticateResponse parseResponse(final String response) throws ApiException {
        final JSONObject json = parseJson(response);
        try {
            return new AuthenticateResponse(json);
        } catch (final JSONException e) {
            throw ApiException.createMalformed(e);
        }
    }

    public static class Builder extends ApiRequestBuilder<AuthenticateRequest> {
        public Builder() {
            super(new AuthenticateRequest());
        }

        public Builder setNonce(final String nonce) {
            getRequest().nonce = nonce;
            return this;
        }

        public Builder setUserID(final String userID) {
            getRequest().userID = userID;
            return this;
        }
    }
}
