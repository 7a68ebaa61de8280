/*
 * Asks configurations/locate for the configuration that applies at a given position, and parses
 * the reply into a LocateConfigurationResponse. Coordinates are set as doubles on the Builder,
 * stored as strings and sent as the lat and lng parameters.
 */
package unnamed;

import android.net.Uri;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LocateConfigurationRequest extends ApiRequest<LocateConfigurationResponse> {

    private String latitude;
    private String longitude;

    @Override
    protected LocateConfigurationResponse parse(final String response) throws ApiException {
        return parseResponse(response);
    }

    private LocateConfigurationRequest() {}

    @Override
    protected HttpMethod getMethod2() {
        return HttpMethod.GET;
    }

    @Override
    protected void buildPath(final Uri.Builder builder) {
        builder.appendPath("configurations")
               .appendPath("locate");
    }

    @Override
    protected void addParams(final TreeMap _params) {
        _params.put("lat", latitude);
        // This endpoint uses lng, whereas HotRequest and NearbyHerdsRequest send long; the TreeMap
        // orders the pair as lat, then lng.
        _params.put("lng", longitude);
    }

    protected LocateConfigurationResponse parseResponse(final String response) throws ApiException {
        final JSONObject json = parseJson(response);
        try {
            return new LocateConfigurationResponse(json);
        } catch (final JSONException e) {
            throw ApiException.createMalformed(e);
        }
    }

    public static class Builder extends ApiRequestBuilder<LocateConfigurationRequest> {
        public Builder() {
            super(new LocateConfigurationRequest());
        }

        public Builder setLatitude(final double latitude) {
            // String.valueOf renders the double in Java's format, so -33.9 becomes "-33.9"; a
            // coordinate never set stays null.
            getRequest().latitude = String.valueOf(latitude);
            return this;
        }

        public Builder setLongitude(final double longitude) {
            getRequest().longitude = String.valueOf(longitude);
            return this;
        }
    }
}
