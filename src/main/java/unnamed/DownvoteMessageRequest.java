/*
 * Builds the message downvote call as a GET to api/downvoteMessage. The Builder sets messageId and
 * an optional herdId on a private instance, which the ApiRequest base turns into path and
 * parameters.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.util.TreeMap;

/**
 * Like the comment downvote but keyed by message only. parse ignores the body and returns an empty
 * ApiResult.
 */
public class DownvoteMessageRequest extends ApiRequest<ApiResult> {
  private String messageId;

  private String herdId;

  /**
   * Private, so instances are made only by Builder, which mutates the one it passed to
   * ApiRequestBuilder.
   */
  private DownvoteMessageRequest() {
    // do nothing
  }

  @Override
  protected HttpMethod getMethod2() {
    return HttpMethod.GET;
  }

  @Override
  protected void buildPath(Uri.Builder uriBuilder) {
    uriBuilder.appendPath("api").appendPath("downvoteMessage");
  }

  @Override
  protected void addParams(TreeMap<String, String> map) {
    // messageID is always put, even when null because setMessageId was never called.
    map.put("messageID", messageId);

    // An empty or null herdId omits the herdID key entirely rather than sending an empty value.
    if (!TextUtils.isEmpty(herdId)) {
      map.put("herdID", herdId);
    }
  }

  @Override
  protected ApiResult parse(final String responseBody) throws ApiException {
    return new ApiResult();
  }

  public static class Builder extends ApiRequestBuilder<DownvoteMessageRequest> {
    public Builder() {
      super(new DownvoteMessageRequest());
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
