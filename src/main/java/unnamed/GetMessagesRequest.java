/*
 * Builds a GET call to api/getMessages keyed by location. The Builder takes doubles and stores
 * them as strings, which addParams sends under lat and long. The response body is parsed into
 * GetMessagesResponse, and JSON faults are rethrown as a malformed ApiException.
 */
package unnamed;

import android.net.Uri;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMessagesRequest extends ApiRequest<GetMessagesResponse> {
    @Override
    protected GetMessagesResponse parse(String entity) throws ApiException {
        return parseResponse(entity);
    }
    
    private String latitude;
    private String longitude;

    /**
     * The constructor is private so instances come only from the Builder, which holds and mutates
     * the one request.
     */
    private GetMessagesRequest() {
    }

    @Override
    protected HttpMethod getMethod2() {
        return HttpMethod.GET;
    }

    @Override
    protected void buildPath(Uri.Builder uriBuilder) {
        uriBuilder
                .appendPath("api")
                .appendPath("getMessages");
    }

    @Override
    protected void addParams(TreeMap<String, String> params) {
        params.put("lat", latitude);
        params.put("long", longitude);
    }

    protected GetMessagesResponse parseResponse(String entity) throws ApiException {
        JSONObject responseJson = ApiRequest.parseJson(entity);

        try {
            return new GetMessagesResponse(responseJson);
        } catch (JSONException e) {
            throw ApiException.createMalformed(e);
        }
    }

    public static class Builder extends ApiRequest.ApiRequestBuilder<GetMessagesRequest> {

        public Builder() {
            super(new GetMessagesRequest());
        }

        /**
         * String.valueOf keeps Java's double formatting. For example, 40.0 becomes "40.0", and a
         * very small value may come out in exponent form such as "1.0E-4".
         */
        public Builder setLatitude(double latitude) {
            getRequest().latitude = String.valueOf(latitude);
            return this;
        }

        public Builder setLongitude(double longitude) {
            getRequest().longitude = String.valueOf(longitude);
            return this;
        }
    }
}
