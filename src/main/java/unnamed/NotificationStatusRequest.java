/*
 * Describes a POST that sets one status for a list of notification ids for a user, sent to
 * api/{apiPath}. The Builder fills the fields, getJsonBody copies the ids into a JSON array next
 * to status and userID, and parse ignores the reply.
 */
package unnamed;

import android.net.Uri;
import android.support.annotation.NonNull;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationStatusRequest extends ApiRequest<ApiResult> {

    private String apiPath;
    /**
     * Must be set before the body is built, since getJsonBody iterates it; an empty list sends an
     * empty array.
     */
    private List<String> notificationIds;
    private String status;
    private String userId;

    @Override
    protected HttpMethod getMethod2() {
        return HttpMethod.POST;
    }

    @Override
    protected void buildPath(Uri.Builder builder) {
        // apiPath is added as a single segment after "api"; it must be set or appendPath receives
        // null.
        builder.appendPath("api")
                .appendPath(apiPath);
    }

    @NonNull
    @Override
    protected JSONObject getJsonBody() throws JSONException {
        final JSONObject body = new JSONObject();

        final JSONArray ids = new JSONArray();
        for (final String id : notificationIds) {
            ids.put(id);
        }

        // Ids keep their list order; duplicates are sent as given.
        body.put("notificationIDs", ids);
        // On Android's JSONObject a null status or user id removes the key instead of writing a
        // JSON null.
        body.put("status", status);
        body.put("userID", userId);
        return body;
    }

    @Override
    protected ApiResult parse(String response) throws ApiException {
        return new ApiResult();
    }

    public static class Builder extends ApiRequestBuilder<NotificationStatusRequest> {

        public Builder() {
            super(new NotificationStatusRequest());
        }

        public Builder setApiPath(String apiPath) {
            getRequest().apiPath = apiPath;
            return this;
        }

        public Builder setNotificationIds(List<String> notificationIds) {
            getRequest().notificationIds = notificationIds;
            return this;
        }

        public Builder setStatus(String status) {
            getRequest().status = status;
            return this;
        }

        public Builder setStatusUserId(String userId) {
            getRequest().userId = userId;
            return this;
        }

        @Override
        public ApiRequestBuilder setUserId(String userId) {
            return setStatusUserId(userId);
        }

    }

}
