/*
 * Describes a POST that updates one discovery's status and, when a location was given, its
 * position and velocity estimate. The builder fills the private fields, buildPath puts the id at
 * the end of the path, getJsonBody writes the fields as JSON, and parseResponse turns the reply
 * into a StatusResponse. Instances come only from the nested Builder, since the constructor is
 * private.
 */
package unnamed;

import android.location.Location;
import android.net.Uri;
import android.support.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public class DiscoveryUpdateRequest extends ApiRequest<StatusResponse> {

    private String discoveryId;
    private String status;

    /**
     * Boxed so that when setLocation is never called these stay null, and the JSONObject put calls
     * then leave their keys out of the body.
     */
    private Double latitude;
    private Double longitude;
    private Float velocityTheta;
    private Float velocityMagnitude;

    @Override
    protected HttpMethod getMethod2() {
        return HttpMethod.POST;
    }

    @Override
    protected void buildPath(Uri.Builder builder) {
        // Gives v1/discovery/update/{discoveryId}; discoveryId must be set through setId first.
        builder.appendPath("v1")
                .appendPath("discovery")
                .appendPath("update")
                .appendPath(discoveryId);
    }

    @NonNull
    @Override
    protected JSONObject getJsonBody() throws JSONException {
        final JSONObject body = new JSONObject();
        body.put("status", status);
        body.put("lat", latitude);
        body.put("lng", longitude);
        body.put("velocityEstimateTheta", velocityTheta);
        body.put("velocityEstimateMagnitude", velocityMagnitude);
        return body;
    }

    @Override
    protected StatusResponse parse(String response) throws ApiException {
        return parseResponse(response);
    }

    protected StatusResponse parseResponse(String response) throws ApiException {
        // The raw reply is parsed into JSON first; a JSONException from building the
        // StatusResponse is rethrown as a malformed-response ApiException.
        final JSONObject json = parseJson(response);

        try {
            return new StatusResponse(json);
        } catch (JSONException e) {
            throw ApiException.createMalformed(e);
        }
    }

    private DiscoveryUpdateRequest() {
    }

    public static class Builder extends ApiRequestBuilder<DiscoveryUpdateRequest> {

        public Builder() {
            super(new DiscoveryUpdateRequest());
        }

        public Builder setId(final String discoveryId) {
            getRequest().discoveryId = discoveryId;
            return this;
        }

        public Builder setStatus(final String status) {
            getRequest().status = status;
            return this;
        }

        /**
         * Copies latitude and longitude, the bearing turned into radians and the speed in metres
         * per second; a bearing of 90 becomes 90 × 0.0174533 ≈ 1.5708. The location must not be
         * null.
         */
        public Builder setLocation(final Location location) {
            getRequest().latitude = location.getLatitude();
            getRequest().longitude = location.getLongitude();
            // bearing in degrees converted to radians
            getRequest().velocityTheta = location.getBearing() * 0.0174533F;
            getRequest().velocityMagnitude = location.getSpeed();
            return this;
        }

    }

}
