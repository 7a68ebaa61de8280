package unnamed;

import java.io.File;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * PUTs the raw file, or a text, to a complete URL held in id. No path is built here.
 */
public class FileUploadRequest extends ApiRequest<ApiResult> {

    /**
     * Used only when not null; otherwise buildBody falls back to text.
     */
    private File file;
    private String id;
    private String text;

    @Override
    protected HttpMethod getMethod2() {
        return HttpMethod.PUT;
    }

    @Override
    protected RequestBody buildBody() {
        // A null media type means the body itself carries no content type, and the file takes
        // priority over text when both are set.
        return file != null ? RequestBody.create(null, file) : RequestBody.create(null, text);
    }

    @Override
    protected void addHeaders(Request.Builder builder) {

    }

    @Override
    protected ApiResult parse(String response) throws ApiException {
        return new ApiResult();
    }

    @Override
    public String buildUrl() {
        // The stored id is returned whole as the target URL, with no base address or query added.
        return id;
    }

    public static class Builder extends ApiRequestBuilder<FileUploadRequest> {

        public Builder() {
            super(new FileUploadRequest());
        }

        public Builder setFile(final File file) {
            getRequest().file = file;
            return this;
        }

        public Builder setId(final String id) {
            getRequest().id = id;
            return this;
        }

        public Builder setText(final String text) {
            getRequest().text = text;
            return this;
        }

    }

}
