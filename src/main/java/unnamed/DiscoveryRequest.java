/*
 * Builds a POST to v1/discovery/<discoveryId> and turns the reply into a BundleListResponse. The
 * JSON body carries the target, the coordinates, and an optional limit and experiment token. The
 * constructor is private, so callers fill an instance through DiscoveryRequestBuilder. withDetails
 * is never sent in the body and only steers how the reply is parsed.
 */
package unnamed;

import android.location.Location;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DiscoveryRequest extends ApiRequest<BundleListResponse> {
    private String discoveryId;
    private String target;
    private Double lat;
    private Double lng;
    private Integer limit;
    private String experimentToken;
    /**
     * Defaults to true, so a builder that never calls setWithDetails parses the reply with
     * details.
     */
    private boolean withDetails = true;

    @Override
    protected BundleListResponse parse(String xml) throws ApiException {
        return parseResponse(xml);
    }

    private DiscoveryRequest() {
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
                .appendPath(discoveryId);
    }

    @NonNull
    @Override
    protected JSONObject getJsonBody() throws JSONException {
        JSONObject json = new JSONObject();

        // JSONObject.put drops the key when the value is null, so an unset target or location
        // leaves those keys out of the body.
        json.put("target", target);
        json.put("lat", lat);
        json.put("lng", lng);

        // Only a positive limit is sent: 20 goes in, while null, 0 or -5 leave the key out.
        if (limit != null && limit > 0) {
            json.put("limit", limit);
        }

        // TextUtils.isEmpty treats null and "" alike, so neither is sent.
        if (!TextUtils.isEmpty(experimentToken)) {
            json.put("experimentToken", experimentToken);
        }

        return json;
    }

    protected BundleListResponse parseResponse(String json) throws ApiException {
        JSONObject jsonObject = parseJson(json);

        try {
            // A JSONException raised while reading fields becomes a malformed ApiException.
            return new BundleListResponse(jsonObject, withDetails);
        } catch (JSONException e) {
            throw ApiException.createMalformed(e);
        }
    }

    public static class DiscoveryRequestBuilder extends ApiRequestBuilder<DiscoveryRequest> {
        public DiscoveryRequestBuilder() {
            super(new DiscoveryRequest());
        }

        public DiscoveryRequestBuilder setDiscoveryId(String discoveryId) {
            getRequest().discoveryId = discoveryId;
            return this;
        }

        public DiscoveryRequestBuilder setTarget(String target) {
            getRequest().target = target;
            return this;
        }

        /**
         * Both coordinates come from one Location, so lat and lng are always set together; a null
         * location throws NullPointerException here.
         */
        public DiscoveryRequestBuilder setLocation(Location location) {
            getRequest().lat = location.getLatitude();
            getRequest().lng = location.getLongitude();
            return this;
        }

        public DiscoveryRequestBuilder setLimit(Integer limit) {
            getRequest().limit = limit;
            return this;
        }

        public DiscoveryRequestBuilder setExperimentToken(String token) {
            getRequest().experimentToken = token;
            return this;
        }

        public DiscoveryRequestBuilder setWithDetails(boolean withDetails) {
            getRequest().withDetails = withDetails;
            return this;
        }
    }
}
