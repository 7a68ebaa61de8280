/*
 * Describes a POST that sets a user's bio, sent to v1/user/profile/bio/{targetUserId} with a JSON
 * body of the bio text and a yakarma number. The Builder fills the fields before sending and parse
 * ignores the reply.
 */
package unnamed;

import android.net.Uri;
import android.support.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateBioRequest extends ApiRequest<ApiResult> {

    private String bio;
    private String targetUserId;
    /**
     * Defaults to 0 when setKarma is not called, and is sent as that number.
     */
    private int karma;

    @Override
    protected HttpMethod getMethod2() {
        return HttpMethod.POST;
    }

    @Override
    protected void buildPath(Uri.Builder builder) {
        builder.appendPath("v1")
                .appendPath("user")
                .appendPath("profile")
                .appendPath("bio")
                .appendPath(targetUserId);
    }

    @NonNull
    @Override
    protected JSONObject getJsonBody() throws JSONException {
        final JSONObject body = new JSONObject();
        // With Android's JSONObject a null bio leaves the key out instead of sending JSON null.
        body.put("bio", bio);
        // Written as a JSON number, not a string.
        body.put("yakarma", karma);
        return body;
    }

    @Override
    protected ApiResult parse(String response) throws ApiException {
        return new ApiResult();
    }

    /**
     * Private, so requests are only created through the Builder.
     */
    private UpdateBioRequest() {
    }

    public static class Builder extends ApiRequestBuilder<UpdateBioRequest> {

        public Builder() {
            super(new UpdateBioRequest());
        }

        public Builder setBio(String bio) {
            getRequest().bio = bio;
            return this;
        }

        public Builder setTargetUserId(String targetUserId) {
            getRequest().targetUserId = targetUserId;
            return this;
        }

        public Builder setKarma(int karma) {
            getRequest().karma = karma;
            return this;
        }

    }

}
