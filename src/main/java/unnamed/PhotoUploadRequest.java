/*
 * Describes a POST that uploads one PNG file to v1/user/photo/{photoId} and adds a yakarma
 * parameter. The Builder turns a file Uri into a File, buildBody streams that file as image/png, a
 * matching Content-Type header is also added, and the reply is ignored.
 */
package unnamed;

import android.net.Uri;

import java.io.File;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PhotoUploadRequest extends ApiRequest<ApiResult> {

    private String photoId;
    private File imageFile;
    /**
     * Defaults to 0 when setKarma is not called, which is then sent as "0".
     */
    private int karma;

    @Override
    protected HttpMethod getMethod2() {
        return HttpMethod.POST;
    }

    @Override
    protected void buildPath(Uri.Builder builder) {
        builder.appendPath("v1")
                .appendPath("user")
                .appendPath("photo")
                .appendPath(photoId);
    }

    @Override
    protected void addParams(TreeMap<String, String> params) {
        // Written as a decimal string, so 42 becomes "42"; putting into the TreeMap replaces any
        // earlier value for this key.
        params.put("yakarma", String.valueOf(karma));
    }

    @Override
    protected RequestBody buildBody() {
        // The file is read when the body is written, so it must still exist at send time.
        return RequestBody.create(MediaType.parse("image/png"), imageFile);
    }

    @Override
    protected void addHeaders(Request.Builder builder) {
        builder.addHeader("Content-Type", "image/png");
    }

    @Override
    protected ApiResult parse(String response) throws ApiException {
        return new ApiResult();
    }

    private PhotoUploadRequest() {}

    public static class Builder extends ApiRequestBuilder<PhotoUploadRequest> {

        public Builder() {
            super(new PhotoUploadRequest());
        }

        public Builder setPhotoId(String photoId) {
            getRequest().photoId = photoId;
            return this;
        }

        public Builder setImage(Uri fileUri) {
            // Only the Uri's path part is used, so this suits file Uris; scheme and authority are
            // dropped.
            getRequest().imageFile = new File(fileUri.getPath());
            return this;
        }

        public Builder setKarma(int karma) {
            getRequest().karma = karma;
            return this;
        }

    }

}
