/*
 * Describes a POST to api/sendMessage whose reply is parsed into a MessageResponse. rcPrompt and
 * herdID go through addParams. The user ID, message text, pID, coordinates and two 0/1 flags go
 * into the JSON body. Only the nested Builder creates instances, and its setters convert booleans
 * to "1"/"0" and doubles to strings before storing them on the request.
 */
package unnamed;

import android.net.Uri;
import android.support.annotation.NonNull;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SendMessageRequest extends ApiRequest<MessageResponse> {
  private String bypassedThreatPopup; // parameter: "bypassedThreatPopup"
  private String herdId; // parameter: "herdID"
  private String lat;
  private String lng;
  private String message;
  private String pId;
  /**
   * No Builder method changes this value, so every request sends rcPrompt=1.
   */
  private String rcPrompt = "1"; // parameter: "rcPrompt"
  private String useNickname; // parameter: "useNickname"
  private String userId3; // parameter: "userID"

  private SendMessageRequest() {
  }

  @Override
  protected HttpMethod getMethod2() {
    return HttpMethod.POST;
  }

  @Override
  protected void buildPath(Uri.Builder builder) {
    builder.appendPath("api").appendPath("sendMessage");
  }

  /**
   * TreeMap orders its keys, so herdID comes before rcPrompt. herdID is put even when it is null.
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

  /**
   * parseJson comes from the base class. Any JSONException raised while building the
   * MessageResponse is rethrown as a malformed-response ApiException, so callers see one exception
   * type.
   */
  protected MessageResponse parseResponse(String responseBody) throws ApiException {
    JSONObject json = parseJson(responseBody);
    try {
      return new MessageResponse(json);
    } catch (JSONException e) {
      throw ApiException.createMalformed(e);
    }
  }

  @Override
  @NonNull
  protected JSONObject getJsonBody() throws JSONException {
    JSONObject jsonObject = new JSONObject();

    jsonObject.put("userID", userId3);
    jsonObject.put("message", message);
    jsonObject.put("bypassedThreatPopup", bypassedThreatPopup);
    jsonObject.put("pID", pId);
    jsonObject.put("lat", lat);
    // The longitude is sent under the key long, not lng.
    jsonObject.put("long", lng);
    jsonObject.put("useNickname", useNickname);

    return jsonObject;
  }

  @Override
  public String getContentType() {
    return "application/x-www-form-urlencoded";
  }

  public static class Builder extends ApiRequestBuilder<SendMessageRequest> {
    @Override
    public ApiRequestBuilder setUserId(String userId) {
      return setUserId3(userId);
    }

    public Builder() {
      super(new SendMessageRequest());
    }

    public Builder setFlag(boolean useDefaultClient) {
      request.useDefaultClient = useDefaultClient;
      return this;
    }

    public Builder setBypassedThreatPopup (boolean bypassedThreatPopup) {
      this.getRequest().bypassedThreatPopup = bypassedThreatPopup ? "1" : "0";
      return this;
    }

    public Builder setLat (double lat) {
      // String.valueOf keeps Java's double formatting, so 37.5 becomes "37.5" and 0.00001 becomes
      // "1.0E-5".
      this.getRequest().lat = String.valueOf(lat);
      return this;
    }

    public Builder setLng (double lng) {
      this.getRequest().lng = String.valueOf(lng);
      return this;
    }

    public Builder setPId (String pId) {
      this.getRequest().pId = pId;
      return this;
    }

    public Builder setUseNickname (boolean useNickname) {
      this.getRequest().useNickname = useNickname ? "1" : "0";
      return this;
    }

    public Builder setUserId3 (String userId3) {
      this.getRequest().userId3 = userId3;
      return this;
    }

    public Builder setMessage (String message) {
      this.getRequest().message = message;
      return this;
    }
  }
}
