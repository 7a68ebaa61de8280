// Stands in for the app's API server's JSON: writes the stand-in's state in the shapes the app's
// response parsers read (Message2, CommentDetails, Herd2, Notification, UserProfile, ProfileResponse,
// PersonaSummary, AppConfig) and reads the request bodies the app's request classes write; and the
// privacy policy, terms and safety pages the app's web views show.
package localapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Builds each response from ApiStore records, taking the fields that depend on who asks from the
 * viewer passed in: liked is that viewer's own vote, and canReport is 0 on the viewer's own post.
 * A nickname and persona are added only when the poster is known. Times are in UTC, as seconds in
 * gmt and created and as formatted text elsewhere. Request values are read as text first. A
 * missing or empty value gives null, and one that is not a number throws an ApiStore.Refusal with
 * status 400.
 */
final class ApiJson {

    static final int TYPE_TEXT = 0;
    static final int TYPE_PHOTO = 6;
    /** The chat app the configuration names; the in-process chat service keeps one per app id. */
    static final String CHAT_APP_ID = "local-chat";

    private ApiJson() {
    }

    static JsonObject message(ApiStore.Yak yak, ApiStore.User viewer, String baseUrl, ApiStore.User poster) {
        JsonObject json = new JsonObject();
        json.addProperty("messageID", yak.id);
        json.addProperty("message", yak.text);
        json.addProperty("time", messageTime(yak.time));
        json.addProperty("gmt", yak.time / 1000.0);
        json.addProperty("type", yak.photoName != null ? TYPE_PHOTO : TYPE_TEXT);
        json.addProperty("latitude", yak.latitude);
        json.addProperty("longitude", yak.longitude);
        if (yak.herdId != null) {
            json.addProperty("locationDisplayStyle", 1);
            json.addProperty("locationName", yak.herdId);
        }
        json.addProperty("comments", yak.comments.size());
        addVotes(json, yak.votes, viewer);
        json.addProperty("score", yak.score(System.currentTimeMillis()));
        json.addProperty("posterID", poster != null ? poster.id : null);
        if (yak.nickname != null && poster != null) {
            json.addProperty("nickname", yak.nickname);
            json.addProperty("handle", yak.nickname);
            json.addProperty("personaID", poster.personaId);
        }
        if (yak.photoName != null) {
            String url = uploadUrl(baseUrl, yak.photoName);
            json.addProperty("url", url);
            json.addProperty("thumbNailUrl", url);
            if (yak.photoWidth > 0) {
                json.addProperty("imageWidth", yak.photoWidth);
                json.addProperty("imageHeight", yak.photoHeight);
            }
        }
        boolean own = viewer != null && viewer.id.equals(yak.posterId);
        json.addProperty("canReply", 1);
        json.addProperty("canVote", 1);
        json.addProperty("canUpVote", 1);
        json.addProperty("canDownVote", 1);
        json.addProperty("canReport", own ? 0 : 1);
        json.addProperty("canDM", 0);
        json.addProperty("readOnly", 0);
        return json;
    }

    static JsonArray messages(List<ApiStore.Yak> yaks, ApiStore.User viewer, String baseUrl, ApiStore store) {
        JsonArray array = new JsonArray();
        for (ApiStore.Yak yak : yaks) {
            array.add(message(yak, viewer, baseUrl, store.user(yak.posterId)));
        }
        return array;
    }

    static JsonObject comment(ApiStore.Comment comment, ApiStore.User viewer, ApiStore.User poster) {
        JsonObject json = new JsonObject();
        json.addProperty("commentID", comment.id);
        json.addProperty("messageID", comment.yakId);
        json.addProperty("comment", comment.text);
        json.addProperty("time", messageTime(comment.time));
        json.addProperty("gmt", comment.time / 1000.0);
        json.addProperty("posterID", poster != null ? poster.id : null);
        if (comment.nickname != null && poster != null) {
            json.addProperty("nickname", comment.nickname);
            json.addProperty("personaID", poster.personaId);
        }
        json.addProperty("liked", viewerVote(comment.votes, viewer));
        json.addProperty("numberOfLikes", ApiStore.netVotes(comment.votes));
        json.addProperty("canDM", 0);
        return json;
    }

    private static void addVotes(JsonObject json, Map<String, Integer> votes, ApiStore.User viewer) {
        json.addProperty("upVotes", ApiStore.countVotes(votes, 1));
        json.addProperty("downVotes", ApiStore.countVotes(votes, -1));
        json.addProperty("numberOfLikes", ApiStore.netVotes(votes));
        json.addProperty("liked", viewerVote(votes, viewer));
    }

    private static int viewerVote(Map<String, Integer> votes, ApiStore.User viewer) {
        Integer vote = viewer == null ? null : votes.get(viewer.id);
        return vote == null ? 0 : vote;
    }

    static JsonObject herd(ApiStore.Herd herd) {
        JsonObject json = new JsonObject();
        json.addProperty("herdID", herd.id);
        json.addProperty("peekID", herd.id);
        json.addProperty("title", herd.id);
        json.addProperty("location", herd.id);
        json.addProperty("latitude", String.valueOf(herd.latitude));
        json.addProperty("longitude", String.valueOf(herd.longitude));
        json.addProperty("canSubmit", 1);
        json.addProperty("canReply", 1);
        json.addProperty("canVote", 1);
        json.addProperty("canReport", 1);
        json.addProperty("photosEnabled", 1);
        return json;
    }

    static JsonObject notification(ApiStore.Note note) {
        JsonObject json = new JsonObject();
        json.addProperty("_id", note.id);
        json.addProperty("userID", note.userId);
        json.addProperty("thingID", note.yak.id);
        json.addProperty("thingType", "yak");
        json.addProperty("subject", note.subject);
        json.addProperty("body", note.comment.text);
        json.addProperty("content", note.yak.text);
        json.addProperty("replyId", note.comment.id);
        json.addProperty("status", note.status);
        json.addProperty("updated", isoTime(note.updated));
        return json;
    }

    static JsonObject user(ApiStore.User user, int karma) {
        JsonObject json = new JsonObject();
        json.addProperty("id", user.id);
        json.addProperty("personaID", user.personaId);
        json.addProperty("nickname", user.nickname);
        json.addProperty("created", user.created / 1000);
        json.addProperty("isVerified", user.verified ? 1 : 0);
        json.addProperty("forceVerification", 0);
        json.addProperty("yakarma", karma);
        json.addProperty("locale", user.locale);
        return json;
    }

    static JsonObject profile(ApiStore.User user, int karma) {
        long now = System.currentTimeMillis();
        JsonObject json = new JsonObject();
        json.addProperty("personaID", user.personaId);
        json.addProperty("nickname", user.nickname);
        json.addProperty("bio", user.bio);
        json.addProperty("bioSet", user.bio != null && !user.bio.isEmpty() ? 1 : 0);
        JsonArray links = new JsonArray();
        for (ApiStore.Link link : user.links.values()) {
            JsonObject linkJson = new JsonObject();
            linkJson.addProperty("account", link.account);
            linkJson.addProperty("key", link.key);
            linkJson.addProperty("network", link.network);
            linkJson.addProperty("url", link.url);
            links.add(linkJson);
        }
        json.add("externalProfiles", links);
        json.addProperty("externalProfilesSet", user.links.isEmpty() ? 0 : 1);
        json.addProperty("photoSet", user.photo != null ? 1 : 0);
        if (user.hasStatus(now)) {
            json.addProperty("status", user.status);
            json.addProperty("statusUpdated", isoTime(user.statusUpdated));
        }
        json.addProperty("yakarma", karma);
        json.addProperty("identityStatus", user.verified ? 1 : 0);
        json.addProperty("viewCount", user.viewCount);
        return json;
    }

    static JsonObject persona(ApiStore.User user) {
        JsonObject json = new JsonObject();
        json.addProperty("personaID", user.personaId);
        json.addProperty("nickname", user.nickname);
        if (user.hasStatus(System.currentTimeMillis())) {
            json.addProperty("status", user.status);
        }
        json.addProperty("mostRecentUpdate", isoTime(ApiStore.lastUpdate(user)));
        return json;
    }

    /** The session configuration the app reads through AppConfig; every host points back here. */
    static JsonObject configuration(String baseUrl) {
        JsonObject json = new JsonObject();
        json.addProperty("endpointUrl", baseUrl);
        json.addProperty("handleEnabled", 1);

        JsonObject android = new JsonObject();
        android.addProperty("configurationExpirationInMinutes", 60);
        android.addProperty("shouldUseTeldaNexCamera", 1);
        json.add("android", android);

        JsonObject identity = new JsonObject();
        identity.addProperty("isEnabled", 1);
        identity.addProperty("isIdentityCreationRequired", 0);
        identity.addProperty("isIdentityUsageRequired", 0);
        json.add("identity", identity);

        JsonObject directMessaging = new JsonObject();
        directMessaging.addProperty("isEnabled", 1);
        directMessaging.addProperty("chatAppID", CHAT_APP_ID);
        json.add("directMessaging", directMessaging);

        JsonObject pinging = new JsonObject();
        pinging.addProperty("enabled", 1);
        json.add("pinging", pinging);

        JsonObject voting = new JsonObject();
        voting.addProperty("allowDoubleTapToVote", 1);
        voting.addProperty("enableVoteChanging", 1);
        voting.addProperty("yakarmaIncreaseValue", ApiStore.KARMA_VOTE);
        json.add("voting", voting);

        JsonObject yakarma = new JsonObject();
        yakarma.addProperty("textPost", ApiStore.KARMA_TEXT_POST);
        yakarma.addProperty("imagePost", ApiStore.KARMA_IMAGE_POST);
        yakarma.addProperty("comment", ApiStore.KARMA_COMMENT);
        yakarma.addProperty("vote", ApiStore.KARMA_VOTE);
        json.add("yakarma", yakarma);

        JsonObject webAuthentication = new JsonObject();
        webAuthentication.addProperty("endpointUrl", baseUrl);
        webAuthentication.addProperty("minimumThreshold", 0);
        json.add("webAuthentication", webAuthentication);
        return json;
    }

    /** The privacy policy ("privacy"), the safety center ("safety") or the terms ("terms"), as a plain page. */
    static String document(String name) {
        boolean privacy = name.equals("privacy");
        boolean safety = name.equals("safety");
        String title = privacy ? "Privacy policy" : safety ? "Safety center" : "Terms of use";
        String text = safety
                ? "If someone is in danger, call your local emergency number first. Report a post or a reply"
                        + " from its menu, and block anyone who bothers you in your messages."
                : privacy
                ? "This server keeps what the app sends it (posts, replies, votes, your profile and the places"
                        + " you post from) in memory while it runs, shares none of it and forgets it all when it"
                        + " stops. The app's analytics stay on your device; the switch below turns them off."
                : "Post only what you are free to share. Be kind to the people around you: no threats, no"
                        + " harassment and no one else's personal details. Posts that are reported may be removed.";
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + text + "</p></body></html>";
    }

    static JsonObject nicknamePolicy() {
        JsonObject json = new JsonObject();
        json.addProperty("minLength", ApiStore.NICKNAME_MIN_LENGTH);
        json.addProperty("maxLength", ApiStore.NICKNAME_MAX_LENGTH);
        json.addProperty("minAlpha", ApiStore.NICKNAME_MIN_ALPHA);
        json.addProperty("minDigits", ApiStore.NICKNAME_MIN_DIGITS);
        json.addProperty("maxOther", ApiStore.NICKNAME_MAX_OTHER);
        return json;
    }

    /**
     * The social links in a body written by MediaItem.toJson: every object, at any depth, that
     * carries a network number, read with LinkedAccount's field names.
     */
    static List<ApiStore.Link> links(JsonElement body) {
        List<ApiStore.Link> links = new ArrayList<>();
        collectLinks(body, links);
        return links;
    }

    private static void collectLinks(JsonElement element, List<ApiStore.Link> links) {
        if (element == null) {
            return;
        }
        if (element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) {
                collectLinks(item, links);
            }
        } else if (element.isJsonObject()) {
            JsonObject object = element.getAsJsonObject();
            Double network = number(object, "network");
            if (network != null) {
                links.add(new ApiStore.Link(text(object, "account"), text(object, "key"), network.intValue(),
                        text(object, "url")));
            }
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                collectLinks(entry.getValue(), links);
            }
        }
    }

    static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() || !value.isJsonPrimitive() ? null : value.getAsString();
    }

    static Double number(JsonObject object, String key) {
        return number(key, text(object, key));
    }

    /** A parameter's value as a number; null when it is missing or empty. */
    static Double number(String key, String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            throw new ApiStore.Refusal(400, "not a number: " + key);
        }
    }

    /** "1" and "true" are yes, as the app writes flags either way. */
    static boolean flag(JsonObject object, String key) {
        String value = text(object, key);
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    static String uploadUrl(String baseUrl, String name) {
        try {
            return baseUrl + "/uploads/" + URLEncoder.encode(name, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    static String messageTime(long millis) {
        return format("yyyy-MM-dd HH:mm:ss", millis);
    }

    static String isoTime(long millis) {
        return format("yyyy-MM-dd'T'HH:mm:ss'Z'", millis);
    }

    private static String format(String pattern, long millis) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }
}
