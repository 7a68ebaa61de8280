/*
 * Fetches one layer profile with a GET to v1/layer/profile/<layerId> and parses the JSON reply
 * into a LayerProfile. The constructor is private, so instances come only from
 * LayerProfileRequestBuilder, which sets layerId.
 */
package unnamed;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

public class LayerProfileRequest2 extends ApiRequest<LayerProfile> {
    private String layerId;

    @Override
    protected LayerProfile parse(String json) throws ApiException {
        return parseResponse(json);
    }

    private LayerProfileRequest2() {
    }

    @Override
    protected HttpMethod getMethod2() {
        return HttpMethod.GET;
    }

    @Override
    protected void buildPath(Uri.Builder builder) {
        // Uri.Builder.appendPath encodes its argument, so a layerId containing "/" stays a single
        // path segment instead of adding levels.
        builder
                .appendPath("v1")
                .appendPath("layer")
                .appendPath("profile")
                .appendPath(layerId);
    }

    protected LayerProfile parseResponse(String json) throws ApiException {
        JSONObject jsonObject = parseJson(json);

        try {
            return new LayerProfile(jsonObject);
        } catch (JSONException e) {
            // A failure to read a field surfaces as a malformed ApiException rather than a raw
            // JSONException.
            throw ApiException.createMalformed(e);
        }
    }

    public static class LayerProfileRequestBuilder extends ApiRequestBuilder<LayerProfileRequest2> {
        public LayerProfileRequestBuilder() {
            super(new LayerProfileRequest2());
        }

        public LayerProfileRequestBuilder setLayerId(String layerId) {
            getRequest().layerId = layerId;
            return this;
        }
    }
}
