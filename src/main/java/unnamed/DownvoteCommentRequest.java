/*
 * Builds the comment downvote call. The Builder fills messageId, commentId and an optional herdId
 * on a private instance. The ApiRequest base then uses getMethod2, buildPath and addParams to form
 * a GET to api/downvoteComment.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.util.TreeMap;

/**
 * Downvote for a single comment, sent as a GET. The response body is never read, so parse always
 * returns an empty ApiResult.
 */
public class DownvoteCommentRequest extends ApiRequest<ApiResult> {
  private String messageId;
  private String commentId;

  private String herdId;

  /**
   * Private, so instances come only from Builder, which hands a fresh one to ApiRequestBuilder and
   * sets its fields through getRequest().
   */
  private DownvoteCommentRequest() {
    // do nothing
  }

  @Override
  protected HttpMethod getMethod2() {
    return HttpMethod.GET;
  }

  @Override
  protected void buildPath(Uri.Builder uriBuilder) {
    uriBuilder.appendPath("api").appendPath("downvoteComment");
  }

  @Override
  protected void addParams(TreeMap<String, String> map) {
    // messageID and commentID are put as they stand, so one the builder never set goes into the
    // map as null.
    map.put("messageID", messageId);
    map.put("commentID", commentId);

    // herdID is added only when it is neither null nor empty; otherwise the key is left out of the
    // query.
    if (!TextUtils.isEmpty(herdId)) {
      map.put("herdID", herdId);
    }
  }

  @Override
  protected ApiResult parse(final String responseBody) throws ApiException {
    return new ApiResult();
  }

  public static class Builder extends ApiRequestBuilder<DownvoteCommentRequest> {
    public Builder() {
      super(new DownvoteCommentRequest());
    }

    public Builder setCommentId(String commentId) {
      getRequest().commentId = commentId;
      return this;
    }

    public Builder setMessageId(String messageId) {
      getRequest().messageId = messageId;
      return this;
    }

    public Builder setHerdId(String herdId) {
      getRequest().herdId = herdId;
      return this;
    }
  }
}
