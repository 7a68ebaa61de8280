/*
 * Requests api/hot for a position given as latitude and longitude, and parses the reply into a
 * HotResponse of messages. The Builder takes doubles and stores them as strings, which addParams
 * sends as lat and long.
 */
package unnamed;

import android.net.Uri;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HotRequest extends ApiRequest<HotResponse> {

    private String latitude;
    private String longitude;

    @Override
    protected HotResponse parse(final String response) throws ApiException {
        return parseResponse(response);
    }

    private HotRequest() {}

    @Override
    protected HttpMethod getMethod2() {
        return HttpMethod.GET;
    }

    @Override
    protected void buildPath(final Uri.Builder builder) {
        builder.appendPath("api")
               .appendPath("hot");
    }

    @Override
    protected void addParams(final TreeMap _params) {
        // The key here is long, not lng as in LocateConfigurationRequest.
        _params.put("lat", latitude);
        _params.put("long", longitude);
    }

    protected HotResponse parseResponse(final String response) throws ApiException {
        final JSONObject json = parseJson(response);
        try {
            return new HotResponse(json);
        } catch (final JSONException e) {
            throw ApiException.createMalformed(e);
        }
    }

    public static class Builder extends ApiRequestBuilder<HotRequest> {
        public Builder() {
            super(new HotRequest());
        }

        public Builder setLatitude(final double latitude) {
            // String.valueOf uses Java's double format: 51.5 becomes "51.5" and 0.0005 becomes
            // "5.0E-4", and that text is what addParams puts under lat.
            getRequest().latitude = String.valueOf(latitude);
            return this;
        }

        public Builder setLongitude(final double longitude) {
            getRequest().longitude = String.valueOf(longitude);
            return this;
        }
    }
}
