/*
 * Builds a POST that reports a profile. The profile id goes into the URL path, while the report
 * type and the reporting user's id go into the JSON body. Any successful reply yields an empty
 * ApiResult.
 */
package unnamed;

import android.net.Uri;
import android.support.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportProfileRequest extends ApiRequest<ApiResult> {

    /**
     * An int field, so a report built without setReportType sends Type 0.
     */
    private int reportType;
    private String profileId;
    private String userId;

    private ReportProfileRequest() {
    }

    @Override
    protected HttpMethod getMethod2() {
        return HttpMethod.POST;
    }

    @Override
    protected void buildPath(Uri.Builder builder) {
        // appendPath encodes profileId as one segment, giving v1/modsquad/report/profile plus a
        // final segment holding the id.
        builder
                .appendPath("v1")
                .appendPath("modsquad")
                .appendPath("report")
                .appendPath("profile")
                .appendPath(profileId);
    }

    @NonNull
    @Override
    protected JSONObject getJsonBody() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("Type", reportType);
        // A null user id leaves the userID key out, since org.json removes keys put with null.
        jsonObject.put("userID", userId);
        return jsonObject;
    }

    @Override
    protected ApiResult parse(String responseBody) throws ApiException {
        return new ApiResult();
    }

    public static class ReportProfileBuilder extends ApiRequestBuilder<ReportProfileRequest> {

        public ReportProfileBuilder() {
            super(new ReportProfileRequest());
        }

        public ReportProfileBuilder setProfileId(String id) {
            getRequest().profileId = id;
            return this;
        }

        public ReportProfileBuilder setReportType(int reportType) {
            getRequest().reportType = reportType;
            return this;
        }

        public ReportProfileBuilder setUserId16(String userId) {
            getRequest().userId = userId;
            return this;
        }

    }
}
