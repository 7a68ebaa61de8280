package unnamed;

import java.io.File;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * PUTs the raw file to a complete URL held in id. No path is built here.
 */
public class FileUploadRequest extends ApiRequest<ApiResult> {

    private File file;
    private String id;

    @Override
    protected HttpMethod getMethod2() {
        return HttpMethod.PUT;
    }

    @Override
    protected RequestBody buildBody() {
        // No media type is given, and addHeaders adds nothing, so no content type is declared
        // here.
        return RequestBody.create(null, file);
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
        // The id is returned unchanged as the whole URL, so setId must hold a complete URL.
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

    }

}
