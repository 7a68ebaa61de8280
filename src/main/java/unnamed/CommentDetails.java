/*
 * Holds one comment record read from a JSON object, with every field optional. The constructor
 * pulls each key through JsonParser into boxed or String fields. Getters then either return the
 * nullable value as stored or, for numbers and textStyle, substitute a neutral default so callers
 * get primitives.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentDetails {
  @Nullable
  private final String      backId;
  @Nullable
  private final Integer     canDm;
  @Nullable
  private final String      comment;
  @Nullable
  private final String      commentId;
  @Nullable
  private final Integer     deliveryId;
  @Nullable
  private final Double      gmt;
  @Nullable
  private final String      nickname;
  @Nullable
  private final Integer     liked;
  @Nullable
  private final String      messageId;
  @Nullable
  private final Integer     numberOfLikes;
  @Nullable
  private final String      overlayId;
  @Nullable
  private final String      personaId;
  @Nullable
  private final String      posterId;
  @Nullable
  private final String      time;
  @Nullable
  private final String      textStyle;

  /**
   * The JSON keys use an upper-case ID suffix (backID, commentID, deliveryID, messageID,
   * overlayID, personaID, posterID), while the fields use Id. A key spelled differently in the
   * payload leaves its field null.
   */
  public CommentDetails(@NonNull JSONObject json) throws JSONException {
    backId = JsonParser.getString(json, "backID");
    canDm = JsonParser.getInteger(json, "canDM");
    comment = JsonParser.getString(json, "comment");
    commentId = JsonParser.getString(json, "commentID");
    deliveryId = JsonParser.getInteger(json, "deliveryID");

    gmt = JsonParser.getDouble(json, "gmt");

    nickname = JsonParser.getString(json, "nickname");
    liked = JsonParser.getInteger(json, "liked");
    messageId = JsonParser.getString(json, "messageID");
    numberOfLikes = JsonParser.getInteger(json, "numberOfLikes");
    overlayId = JsonParser.getString(json, "overlayID");
    personaId = JsonParser.getString(json, "personaID");
    posterId = JsonParser.getString(json, "posterID");
    time = JsonParser.getString(json, "time");

    textStyle = JsonParser.getString(json, "textStyle");
  }

  @Nullable
  public String getBackId() {
    return backId;
  }

  /**
   * Reports only whether canDM was present, not its value. A payload with canDM set to 0 still
   * returns true.
   */
  public boolean hasCanDm() {
    return canDm != null;
  }

  @Nullable
  public String getComment() {
    return comment;
  }

  @Nullable
  public String getCommentId() {
    return commentId;
  }

  /**
   * A missing numeric field reads as 0, so callers cannot tell an absent deliveryID from a real 0.
   * The same holds for liked, numberOfLikes and gmt.
   */
  public int getDeliveryId() {
    if (deliveryId == null) return 0;
    return deliveryId;
  }

  public double getGmt() {
    if (gmt == null) return 0;
    return gmt;
  }

  /**
   * Returns an empty string rather than null when textStyle is absent, unlike the other String
   * getters here.
   */
  public String getTextStyle() {
    if ( textStyle == null) return "";
    return textStyle;
  }

  @Nullable
  public String getNickname() {
    return nickname;
  }

  public int getLiked() {
    if (liked == null) return 0;
    return liked;
  }

  @Nullable
  public String getMessageId() {
    return messageId;
  }

  public int getNumberOfLikes() {
    if (numberOfLikes == null) return 0;
    return numberOfLikes;
  }

  @Nullable
  public String getOverlayId() {
    return overlayId;
  }

  @Nullable
  public String getPersonaId() {
    return personaId;
  }

  @Nullable
  public String getPosterId() {
    return posterId;
  }

  @Nullable
  public String getTime() {
    return time;
  }
}
