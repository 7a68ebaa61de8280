/*
 * Likes one comment with a GET to api/likeComment. It passes the message and comment ids as
 * parameters, plus a herd id when one is set. The reply text is not parsed, and an empty ApiResult
 * is returned. Instances come only from LikeCommentRequestBuilder.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.util.TreeMap;

public class LikeCommentRequest extends ApiRequest<ApiResult> {
    private String commentId;
    private String messageId;
    private String herdId;

    private LikeCommentRequest() {
    }

    @Override
    protected HttpMethod getMethod2() {
        return HttpMethod.GET;
    }

    @Override
    protected void buildPath(Uri.Builder builder) {
        builder
                .appendPath("api")
                .appendPath("likeComment");
    }

    @Override
    protected void addParams(TreeMap<String, String> params) {
        // The TreeMap keeps its keys sorted, so they come out as commentID, herdID, messageID
        // whatever order they are put in.
        params.put("messageID", messageId);
        params.put("commentID", commentId);
        // herdID is added only when herdId is neither null nor "", so callers without a herd can
        // simply skip setHerdId.
        if (!TextUtils.isEmpty(herdId)) {
            params.put("herdID", herdId);
        }
    }

    @Override
    protected ApiResult parse(String xml) throws ApiException {
        // Returns an empty ApiResult without reading the response text.
        return new ApiResult();
    }

    public static class LikeCommentRequestBuilder extends ApiRequestBuilder<LikeCommentRequest> {
        public LikeCommentRequestBuilder() {
            super(new LikeCommentRequest());
        }

        public LikeCommentRequestBuilder setCommentId(String commentId) {
            getRequest().commentId = commentId;
            return this;
        }

        public LikeCommentRequestBuilder setMessageId(String messageId) {
            getRequest().messageId = messageId;
            return this;
        }

        public LikeCommentRequestBuilder setHerdId(String herdId) {
            getRequest().herdId = herdId;
            return this;
        }
    }
}
