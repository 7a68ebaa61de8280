/*
 * Parses one message object from the API into final fields. Four keys are required: message,
 * messageID, time and type. Every other key is optional and read through JsonParser, and a nested
 * location object becomes a LocationInfo. Getters turn the raw nullable values into plain types:
 * flags become booleans true only for 1, and counts and coordinates become 0 when absent.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class Message2 {
  @Nullable
  private final Integer canDm;

  @Nullable
  private final Integer canDownVote;

  @Nullable
  private final Integer canReply;

  @Nullable
  private final Integer canReport;

  @Nullable
  private final Integer canUpVote;

  @Nullable
  private final Integer canVote;

  @Nullable
  private final Integer comments;

  @Nullable
  private final Integer deliveryId;

  @Nullable
  private final Integer downVotes;

  @Nullable
  private final Double gmt;

  @Nullable
  private final String nickname;

  @Nullable
  private final String handle;

  @Nullable
  private final Integer hidePin;

  @Nullable
  private final Double imageHeight;

  @Nullable
  private final Double imageWidth;

  @Nullable
  private final String ipAddress;

  @Nullable
  private final Double latitude;

  @Nullable
  private final Integer liked;

  @Nullable
  private final String provider;

  @Nullable
  private final String linkSummary;

  @Nullable
  private final String thumbNailUrl;

  @Nullable
  private final String title;

  @Nullable
  private final String url;

  @Nullable
  private final LocationInfo location;

  @Nullable
  private final Integer locationDisplayStyle;

  @Nullable
  private final String locationName;

  @Nullable
  private final Double longitude;

  @NonNull
  private final String message;

  @NonNull
  private final String messageId;

  @Nullable
  private final String navigationUrl;

  @Nullable
  private final String personaId;

  @Nullable
  private final String posterId;

  @Nullable
  private final Integer readOnly;

  @Nullable
  private final Integer reyaked;

  @Nullable
  private final Double score;

  @Nullable
  private final String status;

  @NonNull
  private final String time;

  @NonNull
  private final Integer type;

  @Nullable
  private final Integer upVotes;

  @Nullable
  private final Integer numberOfLikes;

  /**
   * message, messageID, time and type are read with JSONObject getString and getInt, which throw
   * JSONException when the key is missing. A message without any of them therefore fails to
   * construct at all instead of getting a default.
   */
  public Message2(@NonNull final JSONObject json) throws JSONException {
    canDm = JsonParser.getInteger(json, "canDM");
    canDownVote = JsonParser.getInteger(json, "canDownVote");
    canReply = JsonParser.getInteger(json, "canReply");
    canReport = JsonParser.getInteger(json, "canReport");
    canUpVote = JsonParser.getInteger(json, "canUpVote");
    canVote = JsonParser.getInteger(json, "canVote");
    comments = JsonParser.getInteger(json, "comments");
    deliveryId = JsonParser.getInteger(json, "deliveryID");
    downVotes = JsonParser.getInteger(json, "downVotes");
    gmt = JsonParser.getDouble(json, "gmt");
    nickname = JsonParser.getString(json, "nickname");
    handle = JsonParser.getString(json, "handle");
    hidePin = JsonParser.getInteger(json, "hidePin");
    imageHeight = JsonParser.getDouble(json, "imageHeight");
    imageWidth = JsonParser.getDouble(json, "imageWidth");
    ipAddress = JsonParser.getString(json, "ipAddress");
    latitude = JsonParser.getDouble(json, "latitude");
    liked = JsonParser.getInteger(json, "liked");
    provider = JsonParser.getString(json, "provider");
    linkSummary = JsonParser.getString(json, "linkSummary");
    thumbNailUrl = JsonParser.getString(json, "thumbNailUrl");
    title = JsonParser.getString(json, "title");
    url = JsonParser.getString(json, "url");
    // optJSONObject gives null when "location" is absent or not an object, so location is left
    // null rather than throwing.
    JSONObject locationInfoJson = json.optJSONObject("location");
    location = locationInfoJson != null ? new LocationInfo(locationInfoJson) : null;
    locationDisplayStyle = JsonParser.getInteger(json, "locationDisplayStyle");
    locationName = JsonParser.getString(json, "locationName");
    longitude = JsonParser.getDouble(json, "longitude");
    message = json.getString("message");
    messageId = json.getString("messageID");
    navigationUrl = JsonParser.getString(json, "navigationUrl");
    personaId = JsonParser.getString(json, "personaID");
    posterId = JsonParser.getString(json, "posterID");
    readOnly = JsonParser.getInteger(json, "readOnly");
    reyaked = JsonParser.getInteger(json, "reyaked");
    score = JsonParser.getDouble(json, "score");
    status = JsonParser.getString(json, "status");
    time = json.getString("time");
    // getInt boxes into the Integer field, so type is always set once the constructor returns.
    type = json.getInt("type");
    upVotes = JsonParser.getInteger(json, "upVotes");
    numberOfLikes = JsonParser.getInteger(json, "numberOfLikes");
  }

  /**
   * Each has* method reports only whether the key came back, and the matching is* method decides
   * the value. A caller needing to tell "not sent" from "sent as 0" must check has* first.
   */
  public boolean hasCanDm() {
    return canDm != null;
  }

  public boolean isCanDm() {
    // Comparing the Integer to the literal 1 unboxes it, so the check is by value. The null test
    // must come first, because unboxing a null throws NullPointerException. Only exactly 1 yields
    // true: 0, 2 or a missing value all give false.
    return canDm != null && canDm == 1;
  }

  public boolean hasCanDownVote() {
    return canDownVote != null;
  }

  public boolean isCanDownVote() {
    return canDownVote != null && canDownVote == 1;
  }

  public boolean hasCanReply() {
    return canReply != null;
  }

  public boolean isCanReply() {
    return canReply != null && canReply == 1;
  }

  public boolean hasCanReport() {
    return canReport != null;
  }

  public boolean isCanReport() {
    return canReport != null && canReport == 1;
  }

  public boolean hasCanUpVote() {
    return canUpVote != null;
  }

  public boolean isCanUpVote() {
    return canUpVote != null && canUpVote == 1;
  }

  /**
   * A missing count becomes 0, so absent and zero cannot be told apart through this getter. The
   * same holds for the other int count getters below.
   */
  public int getComments() {
    return comments == null ? 0 : comments;
  }

  public int getDeliveryId() {
    return deliveryId == null ? 0 : deliveryId;
  }

  public int getDownVotes() {
    return downVotes == null ? 0 : downVotes;
  }

  /**
   * Double fields fall back to 0.0 when absent, using the same pattern as the integer getters.
   */
  public double getGmt() {
    return gmt == null ? 0 : gmt;
  }

  @Nullable
  public String getNickname() {
    return nickname;
  }

  @Nullable
  public String getHandle() {
    return handle;
  }

  /**
   * No has* counterpart exists, so a missing hidePin and a value of 0 both read as false.
   */
  public boolean isHidePin() {
    return hidePin != null && hidePin == 1;
  }

  public double getImageHeight() {
    return imageHeight == null ? 0 : imageHeight;
  }

  public double getImageWidth() {
    return imageWidth == null ? 0 : imageWidth;
  }

  @Nullable
  public String getIpAddress() {
    return ipAddress;
  }

  /**
   * A missing latitude or longitude reads as 0.0, so coordinates of 0,0 and an absent position
   * look the same.
   */
  public double getLatitude() {
    return latitude == null ? 0 : latitude;
  }

  /**
   * Returns the raw integer rather than a boolean, so values other than 0 and 1 pass through
   * unchanged.
   */
  public int getLiked() {
    return liked == null ? 0 : liked;
  }

  @Nullable
  public String getProvider() {
    return provider;
  }

  @Nullable
  public String getLinkSummary() {
    return linkSummary;
  }

  @Nullable
  public String getThumbNailUrl() {
    return thumbNailUrl;
  }

  @Nullable
  public String getTitle() {
    return title;
  }

  @Nullable
  public String getUrl() {
    return url;
  }

  @Nullable
  public LocationInfo getLocation() {
    return location;
  }

  public int getLocationDisplayStyle() {
    return locationDisplayStyle == null ? 0 : locationDisplayStyle;
  }

  @Nullable
  public String getLocationName() {
    return locationName;
  }

  public double getLongitude() {
    return longitude == null ? 0 : longitude;
  }

  @NonNull
  public String getMessage() {
    return message;
  }

  @NonNull
  public String getMessageId() {
    return messageId;
  }

  @Nullable
  public String getNavigationUrl() {
    return navigationUrl;
  }

  @Nullable
  public String getPersonaId() {
    return personaId;
  }

  @Nullable
  public String getPosterId() {
    return posterId;
  }

  /**
   * True only for the value 1; a missing key is treated as not read-only.
   */
  public boolean isReadOnly() {
    return readOnly != null && readOnly == 1;
  }

  @Nullable
  public String getStatus() {
    return status;
  }

  @NonNull
  public String getTime() {
    return time;
  }

  public int getType() {
    return type == null ? 0 : type;
  }

  public int getUpVotes() {
    return upVotes == null ? 0 : upVotes;
  }

  public int getNumberOfLikes() {
    return numberOfLikes == null ? 0 : numberOfLikes;
  }
}
