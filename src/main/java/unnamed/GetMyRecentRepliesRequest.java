/*
 * Sends a GET to api/getMyRecentReplies with the caller's location as lat and long. It has the
 * same shape as the other location requests: a private constructor, a Builder that writes string
 * coordinates into the wrapped request, and a parse step that yields MyRecentRepliesResponse and
 * turns JSON errors into a malformed ApiException.
 */
package unnamed;

import android.net.Uri;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMyRecentRepliesRequest extends ApiRequest<MyRecentRepliesResponse> {
    @Override
    protected MyRecentRepliesResponse parse(String entity) throws ApiException {
        return parseResponse(entity);
    }
    
    private String latitude;
    private String longitude;

    private GetMyRecentRepliesRequest() {
    }

    @Override
    protected HttpMethod getMethod2() {
        return HttpMethod.GET;
    }

    @Override
    protected void buildPath(Uri.Builder uriBuilder) {
        uriBuilder
                .appendPath("api")
                .appendPath("getMyRecentReplies");
    }

    @Override
    protected void addParams(TreeMap<String, String> params) {
        // If a setter was never called, the matching value is null in the sorted map.
        params.put("lat", latitude);
        params.put("long", longitude);
    }

    protected MyRecentRepliesResponse parseResponse(String entity) throws ApiException {
        JSONObject responseJson = ApiRequest.parseJson(entity);

        try {
            return new MyRecentRepliesResponse(responseJson);
        } catch (JSONException e) {
            throw ApiException.createMalformed(e);
        }
    }

    public static class Builder extends ApiRequest.ApiRequestBuilder<GetMyRecentRepliesRequest> {

        public Builder() {
            super(new GetMyRecentRepliesRequest());
        }

        /**
         * The double is turned into its String.valueOf text; for example, -73.9 gives "-73.9".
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
