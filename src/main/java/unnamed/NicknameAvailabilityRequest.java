/*
 * Asks about a nickname with a GET to v1/user/<userId>/nickname/<nickname>, and reads the reply's
 * "code" into a CodeResponse. NicknameAvailabilityRequestBuilder fills both path values, through
 * setNickname and setUserId14.
 */
package unnamed;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

public class NicknameAvailabilityRequest extends ApiRequest<CodeResponse> {
    private String nickname;
    private String userId;

    @Override
    protected CodeResponse parse(String json) throws ApiException {
        return parseResponse(json);
    }

    private NicknameAvailabilityRequest() {
    }

    @Override
    protected HttpMethod getMethod2() {
        return HttpMethod.GET;
    }

    @Override
    protected void buildPath(Uri.Builder builder) {
        // Each appendPath call encodes its value, so a nickname such as "a b" becomes "a%20b" and
        // a "/" can't add path levels.
        builder
                .appendPath("v1")
                .appendPath("user")
                .appendPath(userId)
                .appendPath("nickname")
                .appendPath(nickname);
    }

    protected CodeResponse parseResponse(String json) throws ApiException {
        JSONObject jsonObject = parseJson(json);

        try {
            return new CodeResponse(jsonObject);
        } catch (JSONException e) {
            // A field of the wrong type becomes a malformed ApiException.
            throw ApiException.createMalformed(e);
        }
    }

    public static class NicknameAvailabilityRequestBuilder extends ApiRequestBuilder<NicknameAvailabilityRequest> {

        public NicknameAvailabilityRequestBuilder() {
            super(new NicknameAvailabilityRequest());
        }

        public NicknameAvailabilityRequestBuilder setNickname(String nickname) {
            getRequest().nickname = nickname;
            return this;
        }

        public NicknameAvailabilityRequestBuilder setUserId14(String userId) {
            getRequest().userId = userId;
            return this;
        }
    }
}
