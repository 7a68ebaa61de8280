/*
 * Describes a POST to api/contactUs whose body carries the user's ID, email, category, category
 * type, message and logs. An instance can only be made through the nested Builder, whose setters
 * write straight into the request it wraps. The ApiRequest base class then calls the overridden
 * hooks for method, path, body and content type. The reply body is not read.
 */
package unnamed;

import android.net.Uri;
import android.support.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactUsRequest extends ApiRequest<ApiResult> {

    private String category;
    private String categoryType;
    private String email;
    private String logs;
    private String message;
    private String userId5;

    /**
     * Private, so the Builder is the only way to create a request.
     */
    private ContactUsRequest() {
    }

    @Override
    protected HttpMethod getMethod2() {
        return HttpMethod.POST;
    }

    @Override
    protected void buildPath(Uri.Builder builder) {
        // Appends two path segments in order, giving .../api/contactUs on the builder's base.
        builder.appendPath("api").appendPath("contactUs");
    }

    @Override
    @NonNull
    protected JSONObject getJsonBody() throws JSONException {
        JSONObject jsonObject = new JSONObject();

        // JSONObject.put removes the key when the value is null, so any field never set through
        // the Builder is left out of the body.
        jsonObject.put("userID", userId5);
        jsonObject.put("email", email);
        jsonObject.put("category", category);
        jsonObject.put("message", message);
        jsonObject.put("logs", logs);
        jsonObject.put("categoryType", categoryType);

        return jsonObject;
    }

    @Override
    public String getContentType() {
        return "application/x-www-form-urlencoded";
    }

    @Override
    protected ApiResult parse(String s) throws ApiException {
        // Ignores the response text and returns an empty ApiResult.
        return new ApiResult();
    }

    public static class Builder extends ApiRequestBuilder<ContactUsRequest> {
        @Override
        public ApiRequestBuilder setUserId(String userId) {
            return setUserId5(userId);
        }

        public Builder() {
            super(new ContactUsRequest());
        }

        public Builder setCategory(String category) {
            this.getRequest().category = category;
            return this;
        }

        public Builder setCategoryType(String categoryType) {
            this.getRequest().categoryType = categoryType;
            return this;
        }

        public Builder setEmail(String email) {
            this.getRequest().email = email;
            return this;
        }

        public Builder setLogs(String logs) {
            this.getRequest().logs = logs;
            return this;
        }

        public Builder setMessage(String message) {
            this.getRequest().message = message;
            return this;
        }

        public Builder setUserId5(String userId5) {
            this.getRequest().userId5 = userId5;
            return this;
        }
    }
}
