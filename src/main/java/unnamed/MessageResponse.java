/*
 * Carries the server's reply to a message submission, parsed from a JSON object with all keys
 * optional. SendMessageRequest and SubmitPeekRequest both build this type from their response
 * bodies.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageResponse extends ApiResult {
  @Nullable
  private final String  action;
  @Nullable
  private final String  buttonText;
  @Nullable
  private final String  message2;
  @Nullable
  private final Integer refreshFeed;
  @Nullable
  private final String  responseCode;
  @Nullable
  private final Integer showPrompt;
  @Nullable
  private final String  title;
  @Nullable
  private final String  yakId;

  public MessageResponse(@NonNull JSONObject json) throws JSONException {
    // The message key lands in message2. The remaining keys map to fields of matching names, with
    // yakID stored as yakId.
    message2 = JsonParser.getString(json, "message");
    buttonText = JsonParser.getString(json, "buttonText");
    action = JsonParser.getString(json, "action");
    title = JsonParser.getString(json, "title");
    responseCode = JsonParser.getString(json, "responseCode");
    refreshFeed = JsonParser.getInteger(json, "refreshFeed");
    showPrompt = JsonParser.getInteger(json, "showPrompt");
    yakId = JsonParser.getString(json, "yakID");
  }

  @Nullable
  public String getMessage2() {
    return message2;
  }

  @Nullable
  public String getButtonText() {
    return buttonText;
  }

  @Nullable
  public String getTitle() {
    return title;
  }

  public boolean getRefreshFeed(boolean defaultValue) {
    if (refreshFeed == null) return defaultValue;
    return refreshFeed == 1;
  }


  /**
   * A missing showPrompt yields defaultValue. Otherwise the result is true only when the value
   * equals 1.
   */
  public boolean getShowPrompt(boolean defaultValue) {
    if (showPrompt == null) return defaultValue;
    return showPrompt == 1;
  }

  /**
   * Same test with a fixed fallback of false, so getShowPrompt(false) and isShowPrompt() always
   * agree.
   */
  public boolean isShowPrompt(){
      return showPrompt != null && showPrompt ==1;
  }

  @Nullable
  public String getYakId() {
    return yakId;
  }
}
