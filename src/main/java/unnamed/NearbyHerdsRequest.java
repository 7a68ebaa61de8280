/*
 * Requests api/herds for the herds around a position, and parses the reply into a
 * NearbyHerdsResponse of herd categories. It is the only request here that overrides
 * getContentType, returning form-urlencoded. Its coordinates, set as doubles on the Builder, are
 * sent as lat and long.
 */
package unnamed;

import android.net.Uri;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class NearbyHerdsRequest extends ApiRequest<NearbyHerdsResponse> {

    private String latitude;
    private String longitude;

    @Override
    protected NearbyHerdsResponse parse(final String response) throws ApiException {
        return parseResponse(response);
    }

    private NearbyHerdsRequest() {}

    @Override
    protected HttpMethod getMethod2() {
        return HttpMethod.GET;
    }

    @Override
    protected void buildPath(final Uri.Builder builder) {
        builder.appendPath("api")
               .appendPath("herds");
    }

    @Override
    protected void addParams(final TreeMap _params) {
        _params.put("lat", latitude);
        // Both values are strings from String.valueOf, so 10.25 becomes "10.25"; a coordinate the
        // Builder never set is put as null.
        _params.put("long", longitude);
    }

    @Override
    public String getContentType() {
        // Reports form-urlencoded for this request in place of whatever the base ApiRequest
        // supplies.
        return "application/x-www-form-urlencoded";
    }

    protected NearbyHerdsResponse parseResponse(final String response) throws ApiException {
        final JSONObject json = parseJson(response);
        try {
            return new NearbyHerdsResponse(json);
        } catch (final JSONException e) {
            throw ApiException.createMalformed(e);
        }
    }

    public static class Builder extends ApiRequestBuilder<NearbyHerdsRequest> {
        public Builder() {
            super(new NearbyHerdsRequest());
        }

        public Builder setLatitude(final double latitude) {
            getRequest().latitude = String.valueOf(latitude);
            return this;
        }

        public Builder setLongitude(final double longitude) {
            getRequest().longitude = String.valueOf(longitude);
            return this;
        }
    }
}
