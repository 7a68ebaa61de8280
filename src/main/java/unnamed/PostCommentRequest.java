/*
 * Describes a POST to api/postComment. The herd ID travels as a parameter through addParams. The
 * user ID, message ID, comment text and two 0/1 flags go into the body built by getJsonBody.
 * Requests are created only through the nested Builder, whose setters fill the request's fields.
 * The reply body is discarded and an empty ApiResult is returned.
 */
package unnamed;

import android.net.Uri;
import android.support.annotation.NonNull;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PostCommentRequest extends ApiRequest<ApiResult> {
  private String  bypassedThreatPopup;  // parameter: "bypassedThreatPopup"
  private String  comment;              // parameter: "comment"
  private String  herdId;               // parameter: "herdID"
  private String  messageId;            // parameter: "messageID"
  private String  useNickname;          // parameter: "useNickname"
  private String  userId2;              // parameter: "userID"

  private PostCommentRequest() {
  }

  @Override
  protected HttpMethod getMethod2() {
    return HttpMethod.POST;
  }

  @Override
  protected void buildPath(Uri.Builder builder) {
    builder.appendPath("api")
           .appendPath("postComment");
  }

  /**
   * herdID is added even when it was never set; in that case the TreeMap holds it with a null
   * value, which TreeMap accepts.
   */
  @Override
  protected void addParams(TreeMap<String, String> params) {
    // parameter: "herdID"
    params.put("herdID", herdId);
  }

  @Override
  protected ApiResult parse(String responseBody) throws ApiException {
    return new ApiResult();
  }

  @Override
  @NonNull
  protected JSONObject getJsonBody() throws JSONException {
    JSONObject jsonObject = new JSONObject();

    // Unset fields are null, and JSONObject.put drops such keys, so the body holds only what the
    // Builder supplied.
    jsonObject.put("userID", userId2);
    jsonObject.put("messageID", messageId);
    jsonObject.put("comment", comment);
    jsonObject.put("bypassedThreatPopup", bypassedThreatPopup);
    jsonObject.put("useNickname", useNickname);

    return jsonObject;
  }

  @Override
  public String getContentType() {
    return "application/x-www-form-urlencoded";
  }

  public static class Builder extends ApiRequestBuilder<PostCommentRequest> {
    @Override
    public ApiRequestBuilder setUserId(String userId) {
      // Maps the base builder's setUserId onto the userID body field.
      return setUserId2(userId);
    }

    public Builder() {
      super(new PostCommentRequest());
    }

    public Builder setFlag(boolean useDefaultClient) {
      // Writes useDefaultClient on the request held by the base builder, passing it through to
      // ApiRequest.
      request.useDefaultClient = useDefaultClient;
      return this;
    }

    public  Builder setBypassedThreatPopup (boolean bypassedThreatPopup) {
      // Booleans are encoded as the strings "1" and "0". Until this setter runs the field is null,
      // and the key is left out of the body.
      this.getRequest().bypassedThreatPopup = bypassedThreatPopup ? "1" : "0";
      return this;
    }

    public Builder setComment(String comment) {
      this.getRequest().comment = comment;
      return this;
    }

    public Builder setHerdId(String herdId) {
      this.getRequest().herdId = herdId;
      return this;
    }

    public Builder setMessageId(String messageId) {
      this.getRequest().messageId = messageId;
      return this;
    }

    public Builder setUseNickname(boolean useNickname) {
      this.getRequest().useNickname = useNickname ? "1" : "0";
      return this;
    }

    public Builder setUserId2(String userId2) {
      this.getRequest().userId2 = userId2;
      return this;
    }
  }

}
