/*
 * Describes a POST to api/submitPeekMessage and parses the reply into a MessageResponse, following
 * the same path as SendMessageRequest. The herdId value is sent twice: as the herdID parameter and
 * as peekID in the body. The body also carries the user ID, message, pID and two 0/1 flags, and is
 * built only from fields set by the nested Builder.
 */
package unnamed;

import android.net.Uri;
import android.support.annotation.NonNull;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SubmitPeekRequest extends ApiRequest<MessageResponse> {
  private String comment; // parameter: "bypassedThreatPopup"
  private String herdId; // parameters: "herdID" and "peekID"
  private String message;
  private String pId;
  private String rcPrompt = "1"; // parameter: "rcPrompt"
  private String useNickname; // parameter: "useNickname"
  private String userId4; // parameter: "userID"

  private SubmitPeekRequest() {
  }

  @Override
  protected HttpMethod getMethod2() {
    return HttpMethod.POST;
  }

  @Override
  protected void buildPath(Uri.Builder builder) {
    builder.appendPath("api").appendPath("submitPeekMessage");
  }

  /**
   * rcPrompt stays at "1" because no setter touches it. herdID is put into the sorted TreeMap even
   * when it is null.
   */
  @Override
  protected void addParams(TreeMap params) {
    // parameter: "rcPrompt"
    params.put("rcPrompt", rcPrompt);
    // parameter: "herdID"
    params.put("herdID", herdId);
  }

  @Override
  protected MessageResponse parse(String responseBody) throws ApiException {
    return parseResponse(responseBody);
  }

  protected MessageResponse parseResponse(String responseBody) throws ApiException {
    JSONObject json = parseJson(responseBody);
    try {
      // JSON errors while reading the reply are converted into a malformed-response ApiException.
      return new MessageResponse(json);
    } catch (JSONException e) {
      throw ApiException.createMalformed(e);
    }
  }

  @Override
  @NonNull
  protected JSONObject getJsonBody() throws JSONException {
    JSONObject jsonObject = new JSONObject();
    // Null fields, such as a message that was never set, are dropped from the body by
    // JSONObject.put.
    jsonObject.put("userID", userId4);
    jsonObject.put("message", message);
    // The same herdId string doubles as peekID, so setHerdId fills both the parameter and this
    // body key.
    jsonObject.put("peekID", herdId);
    // The field named comment supplies bypassedThreatPopup. setComment(true) stores "1", and that
    // value appears here.
    jsonObject.put("bypassedThreatPopup", comment);
    jsonObject.put("pID", pId);
    jsonObject.put("useNickname", useNickname);

    return jsonObject;
  }

  @Override
  public String getContentType() {
    return "application/x-www-form-urlencoded";
  }

  public static class Builder extends ApiRequestBuilder<SubmitPeekRequest> {
    @Override
    public ApiRequestBuilder setUserId(String userId) {
      return setUserId4(userId);
    }

    public Builder() {
      super(new SubmitPeekRequest());
    }

    public Builder setFlag(boolean useDefaultClient) {
      request.useDefaultClient = useDefaultClient;
      return this;
    }

    public Builder setComment(boolean comment) {
      this.getRequest().comment = comment ? "1" : "0";
      return this;
    }

    public Builder setHerdId(String herdId) {
      this.getRequest().herdId = herdId;
      return this;
    }

    public Builder setPId(String pId) {
      this.getRequest().pId = pId;
      return this;
    }

    public Builder setUseNickname(boolean useNickname) {
      this.getRequest().useNickname = useNickname ? "1" : "0";
      return this;
    }

    public Builder setUserId4(String userId4) {
      this.getRequest().userId4 = userId4;
      return this;
    }

    public Builder setMessage(String message) {
      this.getRequest().message = message;
      return this;
    }
  }
}
