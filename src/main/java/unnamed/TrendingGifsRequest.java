/*
 * Describes a GET of yiphy/v1/trending with a yakkerId parameter. parse turns the reply into JSON
 * and then into a ResultsResponse, and any JSONException is rethrown as a malformed-response
 * ApiException. Instances come only from the nested Builder.
 */
package unnamed;

import android.net.Uri;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TrendingGifsRequest extends ApiRequest<ResultsResponse> {

    private String yakkerId;

    private TrendingGifsRequest() {}

    @Override
    protected HttpMethod getMethod2() {
        return HttpMethod.GET;
    }

    @Override
    protected void buildPath(Uri.Builder builder) {
        builder.appendPath("yiphy")
                .appendPath("v1")
                .appendPath("trending");
    }

    @Override
    protected void addParams(TreeMap<String, String> params) {
        // The id goes into the sorted parameter map as given; setYakkerId should be called before
        // the parameters are built.
        params.put("yakkerId", yakkerId);
    }

    @Override
    protected ResultsResponse parse(final String response) throws ApiException {
        // Delegates to parseResponse, which holds the JSON handling.
        return parseResponse(response);
    }

    protected ResultsResponse parseResponse(String response) throws ApiException {
        final JSONObject json = parseJson(response);

        try {
            return new ResultsResponse(json);
        } catch (JSONException e) {
            // Keeps the JSON error as the cause inside the ApiException.
            throw ApiException.createMalformed(e);
        }
    }

    public static class Builder extends ApiRequestBuilder<TrendingGifsRequest> {

        public Builder() {
            super(new TrendingGifsRequest());
        }

        public Builder setYakkerId(String yakkerId) {
            getRequest().yakkerId = yakkerId;
            return this;
        }

    }

}
