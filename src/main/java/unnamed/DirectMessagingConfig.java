/*
 * Holds the direct-messaging section of the app configuration, read once from a JSON object with
 * every key optional. Getters take a fallback and return it when the key was absent. Integer flags
 * count as true only when they equal 1.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class DirectMessagingConfig {
  @Nullable
  private final Integer allowMessagingFromHerd;  // parameter: "allowMessagingFromHerd"
  @Nullable
  private final String  chatAppId;               // parameter: "chatAppID"
  @Nullable
  private final Integer isEnabled;               // parameter: "isEnabled"
  @Nullable
  private final Integer featureHighlightDisplaySessionThreshold;  // parameter: "featureHighlightDisplaySessionThreshold"
  @Nullable
  private final Integer replaceShareWithMessageInFeed;  // parameter: "replaceShareWithMessageInFeed"

  public DirectMessagingConfig(@NonNull JSONObject json) throws JSONException {
    allowMessagingFromHerd = JsonParser.getInteger(json, "allowMessagingFromHerd");
    chatAppId = JsonParser.getString(json, "chatAppID");
    isEnabled = JsonParser.getInteger(json, "isEnabled");
    featureHighlightDisplaySessionThreshold = JsonParser.getInteger(json, "featureHighlightDisplaySessionThreshold");
    replaceShareWithMessageInFeed = JsonParser.getInteger(json, "replaceShareWithMessageInFeed");
  }

  public String getChatAppId(String defaultValue) {
    if (chatAppId == null) return defaultValue;
    return chatAppId;
  }

  /**
   * Example: isEnabled 1 gives true, isEnabled 0 gives false, and a missing isEnabled gives
   * defaultValue.
   */
  public boolean getEnabled(boolean defaultValue) {
    if (isEnabled == null) return defaultValue;
    return isEnabled == 1;
  }

  /**
   * Separate from the top-level threshold of the same name in AppConfig, because the two are read
   * from different JSON objects.
   */
  public int getFeatureHighlightDisplaySessionThreshold(int defaultValue) {
    if (featureHighlightDisplaySessionThreshold == null) return defaultValue;
    return featureHighlightDisplaySessionThreshold;
  }

    /**
     * Same 1-means-true rule, so a stored 2 reads as false.
     */
    public boolean getReplaceShareWithMessageInFeed(boolean defaultValue) {
        if (replaceShareWithMessageInFeed == null) return defaultValue;
        return replaceShareWithMessageInFeed==1;
    }
}
