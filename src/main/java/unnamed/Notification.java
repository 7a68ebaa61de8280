/*
 * Model of one notification read from a JSON object. Every field is read with optString, so a
 * missing key gives "" instead of null or an exception. Only the updated timestamp is reshaped;
 * every other field is kept as received.
 */
package unnamed;

import org.json.JSONObject;

public class Notification {
    private String id;
    private String key;
    private String thingId;
    private String thingType;
    private String priority;
    private String userId;
    private String reason;
    private String body;
    private String status;
    private String subject;
    private String content;
    private String replyId;
    private String navigationUrl;
    private String updated;

    public Notification(JSONObject resultObject) {
        id = resultObject.optString("_id");
        key = resultObject.optString("key");
        // The JSON keys differ in case from the field names (thingID, userID, _id), so changing a
        // key here changes what is read.
        thingId = resultObject.optString("thingID");
        thingType = resultObject.optString("thingType");
        priority = resultObject.optString("priority");
        userId = resultObject.optString("userID");
        reason = resultObject.optString("reason");
        body = resultObject.optString("body");
        status = resultObject.optString("status");
        subject = resultObject.optString("subject");
        content = resultObject.optString("content");
        replyId = resultObject.optString("replyId");
        navigationUrl = resultObject.optString("navigationUrl");
        String timestamp = resultObject.optString("updated");
        try {
            // Keeps the first 19 characters and turns the T separator into a space, so an ISO
            // value like yyyy-MM-ddTHH:mm:ss followed by a fraction and zone becomes "yyyy-MM-dd
            // HH:mm:ss". A value shorter than 19 characters, including the "" given for a missing
            // key, makes substring throw, and the raw value is kept instead.
            updated = timestamp.substring(0, 19).replace("T", " ");
        } catch(Exception e) {
            // failed parsing date
            // use as was received from API
            updated = timestamp;
        }
    }

    public String getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public String getThingId() {
        return thingId;
    }

    public String getThingType() {
        return thingType;
    }

    public String getPriority() {
        return priority;
    }

    public String getUserId() {
        return userId;
    }

    public String getReason() {
        return reason;
    }

    public String getBody() {
        return body;
    }

    public String getContent() {
        return content;
    }

    public String getSubject() {
        return subject;
    }

    public String getUpdated() {
        return updated;
    }

    public String getStatus() {
        return status;
    }

    public String getReplyId() {
        return replyId;
    }

    public String getNavigationUrl() {
        return navigationUrl;
    }
}
