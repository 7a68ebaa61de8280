/*
 * Builds a POST to v1/discovery/setdiscoverable with the user id as the last path segment and a
 * JSON body holding only the isDiscoverable flag; the reply body is ignored.
 */
package unnamed;

import android.net.Uri;
import android.support.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public class SetDiscoverableRequest extends ApiRequest<ApiResult> {

    private String userId;
    /**
     * Boxed, so it is null when setDiscoverable is never called or is given null.
     */
    private Boolean discoverable;

    /**
     * Private so that only SetDiscoverableBuilder creates instances.
     */
    private SetDiscoverableRequest() {
    }

    @Override
    protected HttpMethod getMethod2() {
        return HttpMethod.POST;
    }

    @Override
    protected void buildPath(Uri.Builder builder) {
        builder
                .appendPath("v1")
                .appendPath("discovery")
                .appendPath("setdiscoverable")
                .appendPath(userId);
    }

    @NonNull
    @Override
    protected JSONObject getJsonBody() throws JSONException {
        JSONObject jsonBody = new JSONObject();
        // With a null flag org.json removes the key and the body is an empty object, {}; with true
        // it is {"isDiscoverable":true}.
        jsonBody.put("isDiscoverable", discoverable);
        return jsonBody;
    }

    @Override
    protected ApiResult parse(String responseBody) throws ApiException {
        return new ApiResult();
    }

    public static class SetDiscoverableBuilder extends ApiRequestBuilder<SetDiscoverableRequest> {

        public SetDiscoverableBuilder() {
            super(new SetDiscoverableRequest());
        }

        public SetDiscoverableBuilder setUserId17(String userId) {
            getRequest().userId = userId;
            return this;
        }

        public SetDiscoverableBuilder setDiscoverable(Boolean discoverable) {
            getRequest().discoverable = discoverable;
            return this;
        }

    }

}
