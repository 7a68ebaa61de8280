/*
 * Builds a GET to yiphy/v1/search with the query text and a yakker id as parameters, then turns
 * the JSON reply into a ResultsResponse. Parsing runs in the overridable parseResponse. There,
 * parseJson reads the text, and a JSONException from ResultsResponse is rethrown as a
 * malformed-response ApiException, so callers deal with one exception type.
 */
package unnamed;

import android.net.Uri;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchRequest extends ApiRequest<ResultsResponse> {

    private String query;
    private String yakkerId;

    private SearchRequest() {
    }

    @Override
    protected HttpMethod getMethod2() {
        return HttpMethod.GET;
    }

    @Override
    protected void buildPath(Uri.Builder builder) {
        builder
                .appendPath("yiphy")
                .appendPath("v1")
                .appendPath("search");
    }

    @Override
    protected void addParams(TreeMap<String, String> params) {
        // A TreeMap keeps its keys sorted, so q comes before yakkerId whatever order they are put
        // in.
        params.put("q", query);
        params.put("yakkerId", yakkerId);
    }

    @Override
    protected ResultsResponse parse(String responseBody) throws ApiException {
        return parseResponse(responseBody);
    }

    /**
     * Subclasses can override this to parse differently while parse keeps delegating here.
     */
    protected ResultsResponse parseResponse(String responseBody) throws ApiException {
        JSONObject json = parseJson(responseBody);
        ResultsResponse response;
        try {
            response = new ResultsResponse(json);
        } catch (JSONException e) {
            throw ApiException.createMalformed(e);
        }
        return response;
    }

    public static class SearchBuilder extends ApiRequestBuilder<SearchRequest> {

        public SearchBuilder() {
            super(new SearchRequest());
        }

        public SearchBuilder setQuery(String query) {
            getRequest().query = query;
            return this;
        }

        public SearchBuilder setYakkerId(String yakkerId) {
            getRequest().yakkerId = yakkerId;
            return this;
        }

    }
}
