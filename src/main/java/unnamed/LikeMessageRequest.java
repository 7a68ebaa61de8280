/*
 * Likes one message with a GET to api/likeMessage, sending messageID and, when set, herdID as
 * parameters. The reply text is ignored and an empty ApiResult is returned. Instances are built
 * only through LikeMessageRequestBuilder.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.util.TreeMap;

public class LikeMessageRequest extends ApiRequest<ApiResult> {
    private String messageId;
    private String herdId;

    private LikeMessageRequest() {
    }

    @Override
    protected HttpMethod getMethod2() {
        return HttpMethod.GET;
    }

    @Override
    protected void buildPath(Uri.Builder builder) {
        builder
                .appendPath("api")
                .appendPath("likeMessage");
    }

    @Override
    protected void addParams(TreeMap<String, String> params) {
        params.put("messageID", messageId);
        // A null or blank herd id leaves herdID out. messageID is always put, even when it is
        // null.
        if (!TextUtils.isEmpty(herdId)) {
            params.put("herdID", herdId);
        }
    }

    @Override
    protected ApiResult parse(String xml) throws ApiException {
        // Returns an empty ApiResult without reading the response text.
        return new ApiResult();
    }

    public static class LikeMessageRequestBuilder extends ApiRequestBuilder<LikeMessageRequest> {
        public LikeMessageRequestBuilder() {
            super(new LikeMessageRequest());
        }

        public LikeMessageRequestBuilder setMessageId(String messageId) {
            getRequest().messageId = messageId;
            return this;
        }

        public LikeMessageRequestBuilder setHerdId(String herdId) {
            getRequest().herdId = herdId;
            return this;
        }
    }
}
