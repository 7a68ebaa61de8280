/*
 * Requests api/getPeekMessages for a position and a peek ID, and parses the reply into a
 * PeekMessagesResponse of messages. Builder setters store the coordinates as strings and the peek
 * ID as given. addParams sends four entries, including herdID.
 */
package unnamed;

import android.net.Uri;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PeekMessagesRequest extends ApiRequest<PeekMessagesResponse> {

    private String latitude;
    private String longitude;
    private String herdID;
    private String peekID;

    @Override
    protected PeekMessagesResponse parse(final String response) throws ApiException {
        return parseResponse(response);
    }

    private PeekMessagesRequest() {}

    @Override
    protected HttpMethod getMethod2() {
        return HttpMethod.GET;
    }

    @Override
    protected void buildPath(final Uri.Builder builder) {
        builder.appendPath("api")
               .appendPath("getPeekMessages");
    }

    @Override
    protected void addParams(final TreeMap _params) {
        // The TreeMap sorts the four keys as herdID, lat, long, peekID, regardless of the order in
        // which they are put here.
        _params.put("lat", latitude);
        _params.put("long", longitude);
        _params.put("herdID", herdID);
        _params.put("peekID", peekID);
    }

    protected PeekMessagesResponse parseResponse(final String response) throws ApiException {
        final JSONObject json = parseJson(response);
        try {
            return new PeekMessagesResponse(json);
        } catch (final JSONException e) {
            throw ApiException.createMalformed(e);
        }
    }

    public static class Builder extends ApiRequestBuilder<PeekMessagesRequest> {
        public Builder() {
            super(new PeekMessagesRequest());
        }

        public Builder setLatitude(final double latitude) {
            // For example, 48.85 becomes "48.85", while a coordinate below 0.001 in magnitude
            // switches to exponent form such as "5.0E-4".
            getRequest().latitude = String.valueOf(latitude);
            return this;
        }

        public Builder setLongitude(final double longitude) {
            getRequest().longitude = String.valueOf(longitude);
            return this;
        }

        public Builder setPeekID(final String peekID) {
            // Stored as given; a null peekID goes into the parameters as a null value.
            getRequest().peekID = peekID;
            return this;
        }
    }
}
