/*
 * Builds a POST that names the external profile in the URL path and sends a caller-supplied JSON
 * object as the body; the reply is not parsed.
 */
package unnamed;

import android.net.Uri;
import android.support.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoveExternalProfileRequest extends ApiRequest<ApiResult> {

    private String externalId;
    private JSONObject payload;

    private RemoveExternalProfileRequest() {
    }

    @Override
    protected HttpMethod getMethod2() {
        return HttpMethod.POST;
    }

    @Override
    protected void buildPath(Uri.Builder builder) {
        // appendPath encodes each segment, so characters such as a slash inside externalId become
        // percent escapes rather than extra path levels.
        builder
                .appendPath("v1")
                .appendPath("user")
                .appendPath("profile")
                .appendPath("external")
                .appendPath("remove")
                .appendPath(externalId);
    }

    @NonNull
    @Override
    protected JSONObject getJsonBody() throws JSONException {
        // The same object the builder received is returned, so edits made to it after setPayload
        // reach the body.
        return payload;
    }

    @Override
    protected ApiResult parse(String responseBody) throws ApiException {
        return new ApiResult();
    }

    public static class RemoveExternalProfileBuilder extends ApiRequestBuilder<RemoveExternalProfileRequest> {

        public RemoveExternalProfileBuilder() {
            super(new RemoveExternalProfileRequest());
        }

        public RemoveExternalProfileBuilder setExternalId(String externalId) {
            getRequest().externalId = externalId;
            return this;
        }

        public RemoveExternalProfileBuilder setPayload(JSONObject payload) {
            getRequest().payload = payload;
            return this;
        }

    }

}
