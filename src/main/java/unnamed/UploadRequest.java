/*
 * Sends a GET to upload with the object name as the s3_object_name query parameter. The raw reply
 * text is wrapped in a TextResponse without any JSON parsing.
 */
package unnamed;

import android.net.Uri;

import java.util.TreeMap;

public class UploadRequest extends ApiRequest<TextResponse> {

    private String objectName;

    private UploadRequest() {}

    @Override
    public HttpMethod getMethod2() {
        return HttpMethod.GET;
    }

    @Override
    protected void buildPath(Uri.Builder builder) {
        builder.appendPath("upload");
    }

    /**
     * An unset object name is null and is left out of the URL by the base class's empty check.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected void addParams(TreeMap params) {
        params.put("s3_object_name", objectName);
    }

    /**
     * The body text is wrapped as it is, so any reply content is accepted.
     */
    protected TextResponse parseUpload(String body) throws ApiException {
        return new TextResponse(body);
    }


    @Override
    protected TextResponse parse(String body) throws ApiException {
        return parseUpload(body);
    }

    public static class Builder extends ApiRequest.ApiRequestBuilder<UploadRequest> {
        public Builder() {
            super(new UploadRequest());
        }

        public Builder setObjectName(String objectName) {
            getRequest().objectName = objectName;
            return this;
        }
    }
}
