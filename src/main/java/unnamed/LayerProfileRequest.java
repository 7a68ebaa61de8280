/*
 * Fetches the profile for one layer ID with a GET that carries the ID as the last path segment,
 * and parses the reply into a LayerProfileResponse. It overrides neither addParams nor
 * getJsonBody.
 */
package unnamed;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

public class LayerProfileRequest extends ApiRequest<LayerProfileResponse> {

    private String layerID;

    @Override
    protected LayerProfileResponse parse(final String response) throws ApiException {
        return parseResponse(response);
    }

    private LayerProfileRequest() {}

    @Override
    protected HttpMethod getMethod2() {
        return HttpMethod.GET;
    }

    @Override
    protected void buildPath(final Uri.Builder builder) {
        // layerID must be set through the Builder before the path is built. Uri.Builder.appendPath
        // encodes each segment, so characters such as / in the ID cannot add extra path levels.
        builder.appendPath("v1")
               .appendPath("user")
               .appendPath("profile")
               .appendPath("layer")
               .appendPath(layerID);
    }

    protected LayerProfileResponse parseResponse(final String response) throws ApiException {
        final JSONObject json = parseJson(response);
        try {
            return new LayerProfileResponse(json);
        } catch (final JSONException e) {
            throw ApiException.createMalformed(e);
        }
    }

    public static class Builder extends ApiRequestBuilder<LayerProfileRequest> {
        public Builder() {
            super(new LayerProfileRequest());
        }

        public Builder setLayerID(final String layerID) {
            getRequest().layerID = layerID;
            return this;
        }
    }
}
