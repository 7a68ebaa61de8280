/*
 * Sends a POST to v1/discovery/trending with a JSON body of position, count and an optional
 * experiment token. The reply JSON is parsed into a TrendingResponse. The Builder sets the fields
 * before the base class builds the body and URL.
 */
package unnamed;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TrendingRequest extends ApiRequest<TrendingResponse> {

    /**
     * Primitive fields, so values that are never set are sent as 0 rather than left out.
     */
    private double latitude;
    private double longitude;
    private int count;

    private String experimentToken;

    private TrendingRequest() {}

    @Override
    protected HttpMethod getMethod2() {
        return HttpMethod.POST;
    }

    @Override
    protected void buildPath(Uri.Builder builder) {
        builder.appendPath("v1")
                .appendPath("discovery")
                .appendPath("trending");
    }

    /**
     * For example, latitude 1.5, longitude 2.25 and count 10 give a body with lat 1.5, lng 2.25
     * and count 10. The token is added only when it is non-empty.
     */
    @NonNull
    @Override
    protected JSONObject getJsonBody() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("lat", this.latitude);
        jsonObject.put("lng", this.longitude);
        jsonObject.put("count", this.count);

        if (!TextUtils.isEmpty(experimentToken)) {
            jsonObject.put("experimentToken", this.experimentToken);
        }

        return jsonObject;
    }

    @Override
    protected TrendingResponse parse(String body) throws ApiException {
        return parseTrending(body);
    }

    /**
     * A null or non-JSON body fails inside parseJson. A JSONException raised while building the
     * TrendingResponse is rethrown as a malformed ApiException.
     */
    protected TrendingResponse parseTrending(String body) throws ApiException {
        JSONObject jsonObject = parseJson(body);
        try {
            return new TrendingResponse(jsonObject);
        } catch (JSONException e) {
            throw ApiException.createMalformed(e);
        }
    }

    public static class Builder extends ApiRequest.ApiRequestBuilder<TrendingRequest> {
        public Builder() {
            super(new TrendingRequest());
        }

        public Builder setLocation2(double latitude, double longitude) {
            getRequest().latitude = latitude;
            getRequest().longitude = longitude;
            return this;
        }

        public Builder setCount(int count) {
            getRequest().count = count;
            return this;
        }

        public Builder setExperimentToken(String experimentToken) {
            getRequest().experimentToken = experimentToken;
            return this;
        }
    }
}
