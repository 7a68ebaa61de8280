/*
 * Models a location-keyed GET for the user's recent yaks, built only through the nested Builder
 * because the constructor is private. The Builder stores coordinates as strings in the request it
 * wraps. addParams then sends them as lat and long, and parse delegates to parseResponse.
 */
package unnamed;

import android.net.Uri;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * GET request to api/getMyRecentYaks. Unlike the replies request, its body is parsed into
 * MyRecentYaksResponse.
 */
public class GetMyRecentYaksRequest extends ApiRequest<MyRecentYaksResponse> {
    @Override
    protected MyRecentYaksResponse parse(String entity) throws ApiException {
        return parseResponse(entity);
    }
    
    private String latitude;
    private String longitude;

    private GetMyRecentYaksRequest() {
    }

    @Override
    protected HttpMethod getMethod2() {
        return HttpMethod.GET;
    }

    @Override
    protected void buildPath(Uri.Builder uriBuilder) {
        uriBuilder
                .appendPath("api")
                .appendPath("getMyRecentYaks");
    }

    @Override
    protected void addParams(TreeMap<String, String> params) {
        params.put("lat", latitude);
        params.put("long", longitude);
    }

    /**
     * The body is parsed first by parseJson. A JSONException from the response constructor is then
     * rewrapped with createMalformed, so callers see only ApiException.
     */
    protected MyRecentYaksResponse parseResponse(String entity) throws ApiException {
        JSONObject responseJson = ApiRequest.parseJson(entity);

        try {
            return new MyRecentYaksResponse(responseJson);
        } catch (JSONException e) {
            throw ApiException.createMalformed(e);
        }
    }

    public static class Builder extends ApiRequest.ApiRequestBuilder<GetMyRecentYaksRequest> {

        public Builder() {
            super(new GetMyRecentYaksRequest());
        }

        /**
         * A coordinate that is never set stays null and is sent as a null value.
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
