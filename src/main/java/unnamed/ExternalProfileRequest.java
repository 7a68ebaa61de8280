/*
 * Describes a POST of a caller-supplied JSON object to v1/user/profile/external/{externalId}. The
 * Builder sets the id and body, getJsonBody returns that object as given without adding fields,
 * and parse ignores the reply and returns an empty ApiResult.
 */
package unnamed;

import android.net.Uri;
import android.support.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public class ExternalProfileRequest extends ApiRequest<ApiResult> {

    private String externalId;
    private JSONObject body;

    @Override
    protected HttpMethod getMethod2() {
        return HttpMethod.POST;
    }

    @Override
    protected void buildPath(Uri.Builder builder) {
        builder.appendPath("v1")
                .appendPath("user")
                .appendPath("profile")
                .appendPath("external")
                .appendPath(externalId);
    }

    @NonNull
    @Override
    protected JSONObject getJsonBody() throws JSONException {
        // Returns the same object passed to setBody, so changes the caller makes to it before
        // sending end up in the request.
        return body;
    }

    @Override
    protected ApiResult parse(String response) throws ApiException {
        // The reply text is never read; success only means no exception was thrown.
        return new ApiResult();
    }

    private ExternalProfileRequest() {}

    public static class Builder extends ApiRequestBuilder<ExternalProfileRequest> {

        public Builder() {
            super(new ExternalProfileRequest());
        }

        public Builder setExternalId(String externalId) {
            getRequest().externalId = externalId;
            return this;
        }

        public Builder setBody(JSONObject body) {
            getRequest().body = body;
            return this;
        }

    }

}
