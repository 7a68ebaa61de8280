/*
 * Builds a GET request whose path is api/ followed by the endpoint, and adds the user id as one
 * more segment only for the getAllForUser endpoint. The reply body is parsed into an
 * ItemListResponse. The nested Builder creates the instance and stores the endpoint and id, and
 * the base class later reads them when it builds the URL.
 */
package unnamed;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiPathRequest extends ApiRequest<ItemListResponse> {

    private String endpoint;
    private String userId11;

    private ApiPathRequest() {}

    @Override
    protected void buildPath(Uri.Builder builder) {
        builder.appendPath("api")
                .appendPath(endpoint);

        // The id segment is added only when the id is non-empty and the endpoint is exactly
        // getAllForUser. For example, endpoint getAllForUser with id 42 gives
        // api/getAllForUser/42, while any other endpoint ignores the id. The endpoint is
        // dereferenced here, so it must be set before the URL is built.
        if (StringUtils.isNotEmpty(userId11)) {
            if (endpoint.equals("getAllForUser")) {
                builder.appendPath(userId11);
            }
        }
    }

    @Override
    protected HttpMethod getMethod2() {
        return HttpMethod.GET;
    }

    @Override
    protected ItemListResponse parse(String body) throws ApiException {
        return parseItemList(body);
    }

    /**
     * A null body fails inside parseJson, and a JSONException from building the ItemListResponse
     * is rethrown as a malformed ApiException.
     */
    protected ItemListResponse parseItemList(String body) throws ApiException {
        try {
            JSONObject jsonObject = parseJson(body);
            return new ItemListResponse(jsonObject);
        } catch (JSONException e) {
            throw ApiException.createMalformed(e);
        }
    }

    public static class Builder extends ApiRequest.ApiRequestBuilder<ApiPathRequest> {
        public Builder() {
            super(new ApiPathRequest());
        }

        public Builder setEndpoint(String endpoint) {
            getRequest().endpoint = endpoint;
            return this;
        }

        public Builder setUserId11(String value) {
            getRequest().userId11 = value;
            return this;
        }
    }
}
