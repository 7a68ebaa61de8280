/*
 * Changes a user's nickname with a POST to v1/user/<userId>/nickname/<nickname>, taking both
 * values from the path. It reads the reply into an ErrorResponse holding an optional code and
 * error text. The path matches NicknameAvailabilityRequest's; only the HTTP method and the result
 * type differ.
 */
package unnamed;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateNicknameRequest extends ApiRequest<ErrorResponse> {
    private String nickname;
    private String userId;

    @Override
    protected ErrorResponse parse(String json) throws ApiException {
        return parseResponse(json);
    }

    private UpdateNicknameRequest() {
    }

    @Override
    protected HttpMethod getMethod2() {
        return HttpMethod.POST;
    }

    @Override
    protected void buildPath(Uri.Builder builder) {
        // Both values are encoded as single segments, so a nickname holding "/" or "?" can't
        // change the path structure.
        builder
                .appendPath("v1")
                .appendPath("user")
                .appendPath(userId)
                .appendPath("nickname")
                .appendPath(nickname);
    }

    protected ErrorResponse parseResponse(String json) throws ApiException {
        JSONObject jsonObject = parseJson(json);

        try {
            return new ErrorResponse(jsonObject);
        } catch (JSONException e) {
            // A JSONException raised while reading code or error becomes a malformed ApiException.
            throw ApiException.createMalformed(e);
        }
    }

    public static class UpdateNicknameRequestBuilder extends ApiRequestBuilder<UpdateNicknameRequest> {

        public UpdateNicknameRequestBuilder() {
            super(new UpdateNicknameRequest());
        }

        public UpdateNicknameRequestBuilder setNickname(String nickname) {
            getRequest().nickname = nickname;
            return this;
        }

        public UpdateNicknameRequestBuilder setUserId12(String userId) {
            getRequest().userId = userId;
            return this;
        }
    }
}
