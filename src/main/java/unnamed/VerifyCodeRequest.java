/*
 * Submits a verification code by POSTing userID, token and code as JSON to api/verify, then reads
 * the reply into an ApiStatusResponse. All three values come from VerifyCodeRequestBuilder, and
 * JSONObject.put drops any left null from the body.
 */
package unnamed;

import android.net.Uri;
import android.support.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyCodeRequest extends ApiRequest<ApiStatusResponse> {
    private String token;
    private String code;
    private String verificationUserId;

    @Override
    protected ApiStatusResponse parse(String json) throws ApiException {
        return parseResponse(json);
    }

    private VerifyCodeRequest() {
    }

    @Override
    protected HttpMethod getMethod2() {
        return HttpMethod.POST;
    }

    @Override
    protected void buildPath(Uri.Builder builder) {
        builder
                .appendPath("api")
                .appendPath("verify");
    }

    @NonNull
    @Override
    protected JSONObject getJsonBody() throws JSONException {
        JSONObject json = new JSONObject();

        // The userID key is filled from verificationUserId, which is set only through
        // setVerificationUserId.
        json.put("userID", verificationUserId);
        json.put("token", token);
        json.put("code", code);

        return json;
    }

    protected ApiStatusResponse parseResponse(String json) throws ApiException {
        JSONObject jsonObject = parseJson(json);

        try {
            // A failure to read a field becomes a malformed ApiException.
            return new ApiStatusResponse(jsonObject);
        } catch (JSONException e) {
            throw ApiException.createMalformed(e);
        }
    }

    /**
     * Each setter writes straight into the wrapped request, so setting the same value twice keeps
     * the last one.
     */
    public static class VerifyCodeRequestBuilder extends ApiRequestBuilder<VerifyCodeRequest> {
        public VerifyCodeRequestBuilder() {
            super(new VerifyCodeRequest());
        }

        public VerifyCodeRequestBuilder setToken(String token) {
            getRequest().token = token;
            return this;
        }

        public VerifyCodeRequestBuilder setCode(String code) {
            getRequest().code = code;
            return this;
        }

        public VerifyCodeRequestBuilder setVerificationUserId(String userId) {
            getRequest().verificationUserId = userId;
            return this;
        }
    }
}
