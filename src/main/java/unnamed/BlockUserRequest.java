/*
 * Sends a POST to v1/user/profile/block/ followed by the target user id, with a JSON body that
 * names the acting user under userID. The reply content is ignored and an empty ApiResult is
 * returned. The Builder sets both ids before the base class builds the request.
 */
package unnamed;

import android.net.Uri;
import android.support.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public class BlockUserRequest extends ApiRequest<ApiResult> {

    private String targetUserId;
    private String userId10;

    private BlockUserRequest() {}

    @Override
    protected HttpMethod getMethod2() {
        return HttpMethod.POST;
    }

    /**
     * The target id is the last path segment, so it must be set before the URL is built.
     */
    @Override
    protected void buildPath(Uri.Builder builder) {
        builder.appendPath("v1")
                .appendPath("user")
                .appendPath("profile")
                .appendPath("block")
                .appendPath(targetUserId);
    }

    /**
     * For example, userId10 u1 gives {"userID":"u1"}. org.json removes a key when it is put with a
     * null value, so an unset id gives {}.
     */
    @NonNull
    @Override
    protected JSONObject getJsonBody() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userID", userId10);
        return jsonObject;
    }

    /**
     * The body is never examined, so any successful reply becomes an empty ApiResult.
     */
    @Override
    protected ApiResult parse(String body) throws ApiException {
        return new ApiResult();
    }

    public static class Builder extends ApiRequest.ApiRequestBuilder<BlockUserRequest> {
        public Builder() {
            super(new BlockUserRequest());
        }

        public Builder setTargetUserId(String userId) {
            getRequest().targetUserId = userId;
            return this;
        }

        public Builder setUserId10(String value) {
            getRequest().userId10 = value;
            return this;
        }
    }
}
