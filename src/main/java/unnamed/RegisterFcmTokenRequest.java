/*
 * Builds a POST to api/user/fcm whose JSON body pairs a user id with an FCM token. The response
 * body is not read, and any successful reply becomes an empty ApiResult.
 */
package unnamed;

import android.net.Uri;
import android.support.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterFcmTokenRequest extends ApiRequest<ApiResult> {

    private String fcmToken;
    private String userId;

    /**
     * Private so that instances come only from RegisterFcmTokenBuilder, which fills the fields
     * through getRequest.
     */
    private RegisterFcmTokenRequest() {
    }

    @Override
    protected HttpMethod getMethod2() {
        return HttpMethod.POST;
    }

    @Override
    protected void buildPath(Uri.Builder builder) {
        builder
                .appendPath("api")
                .appendPath("user")
                .appendPath("fcm");
    }

    @NonNull
    @Override
    protected JSONObject getJsonBody() throws JSONException {
        JSONObject jsonBody = new JSONObject();
        // org.json drops a key whose value is null, so an unset user id or token leaves that key
        // out of the body.
        jsonBody.put("userID", userId);
        jsonBody.put("fcmID", fcmToken);
        return jsonBody;
    }

    @Override
    protected ApiResult parse(String responseBody) throws ApiException {
        return new ApiResult();
    }

    public static class RegisterFcmTokenBuilder extends ApiRequestBuilder<RegisterFcmTokenRequest> {

        public RegisterFcmTokenBuilder() {
            super(new RegisterFcmTokenRequest());
        }

        public RegisterFcmTokenBuilder setFcmToken(String token) {
            getRequest().fcmToken = token;
            return this;
        }

        public RegisterFcmTokenBuilder setUserId18(String userId) {
            getRequest().userId = userId;
            return this;
        }

    }
}
