// Stands in for the app's API server, which can't be had: an HTTP server on this machine (the JDK's
// HttpServer on 127.0.0.1, state in memory, Gson for JSON) serving the paths and parameters the
// app's request classes build and answering in the JSON their parsers read. Requests the app signs
// (salt, hash) are checked with the same secret through the app's own LocationUrlBuilder.hmacBase64;
// with no secret, unsigned requests are taken.
//
// In-process: new ApiServer(secret).start(0), then getBaseUrl() as the system property yak.api.url.
// On its own: java [-Dyak.api.secret=SECRET] -cp <app classes>:<gson jar>[:<android-all jar>] localapi.ApiServer [port]
// (android-all only with a secret: LocationUrlBuilder.hmacBase64 uses android.util.Base64).
package localapi;

import com.calroto.sdk.internal.service.LocalChatService;
import com.dradetor.yak.data.models.Channel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import unnamed.LocationUrlBuilder;

public class ApiServer {

    private static final String FORM = "application/x-www-form-urlencoded";

    private final String secret;
    private final ApiStore store = new ApiStore();
    private HttpServer server;

    public ApiServer(String secret) {
        this.secret = secret == null ? "" : secret;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        ApiServer apiServer = new ApiServer(System.getProperty("yak.api.secret", "")).start(port);
        System.out.println("localapi: listening on " + apiServer.getBaseUrl()
                + (apiServer.secret.isEmpty() ? ", taking unsigned requests" : ", checking signatures"));
    }

    public ApiServer start(int port) throws IOException {
        if (!secret.isEmpty()) {
            try {
                LocationUrlBuilder.hmacBase64("", secret.getBytes());
            } catch (LinkageError e) {
                throw new IllegalStateException("checking signatures needs the app's classes and android-all"
                        + " (android.util.Base64) on the class path", e);
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                respond(exchange);
            }
        });
        server.start();
        return this;
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void respond(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request request = new Request(exchange);
            if (isUnsigned(request) || signatureValid(request)) {
                reply = route(request);
            } else {
                reply = Reply.status(401, "bad signature");
            }
        } catch (ApiStore.Refusal refusal) {
            reply = Reply.status(refusal.status, refusal.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Reply.status(500, String.valueOf(e));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    // Signatures

    /**
     * The PUT of an upload, the push token, the avatar image, the GIF files and the privacy policy,
     * terms and safety pages (loaded by a web view) are sent without signing.
     */
    private static boolean isUnsigned(Request r) {
        return r.path.size() == 2 && r.path.get(0).equals("uploads")
                || r.is("GET", "privacy") || r.is("GET", "terms") || r.is("GET", "safety")
                || r.is("POST", "api", "user", "fcm")
                || r.method.equals("GET") && r.path.size() == 5 && r.path.get(0).equals("yiphy") && r.path.get(2).equals("media")
                || r.method.equals("GET") && r.path.size() == 5 && r.path.get(0).equals("v1")
                && r.path.get(1).equals("user") && r.path.get(2).equals("photo");
    }

    /**
     * Mirrors ApiRequest.addHashParams: the hash is over the URL without "scheme://" and without the
     * host (the port stays), before salt and hash were appended, followed by the salt. OkHttp sends
     * the apostrophe, which android.net.Uri leaves as it is, as %27; it is put back first.
     */
    private boolean signatureValid(Request r) {
        if (secret.isEmpty()) {
            return true;
        }
        String[] pairs = r.rawQuery == null ? new String[0] : r.rawQuery.split("&");
        int count = pairs.length;
        if (count < 2 || !pairs[count - 2].startsWith("salt=") || !pairs[count - 1].startsWith("hash=")) {
            return false;
        }
        String signedQuery = String.join("&", Arrays.copyOf(pairs, count - 2)).replace("%27", "'");
        String host = r.host.lastIndexOf(':') > 0 ? r.host.substring(0, r.host.lastIndexOf(':')) : r.host;
        String signed = ("http://" + r.host + r.rawPath + (signedQuery.isEmpty() ? "" : "?" + signedQuery))
                .replace("http://", "").replace(host, "");
        String expected = LocationUrlBuilder.hmacBase64(signed + decode(pairs[count - 2].substring(5)),
                secret.getBytes());
        return expected != null && MessageDigest.isEqual(expected.getBytes(StandardCharsets.UTF_8),
                decode(pairs[count - 1].substring(5)).getBytes(StandardCharsets.UTF_8));
    }

    // Routes

    private Reply route(Request r) {
        List<String> p = r.path;
        if (p.size() == 2 && p.get(0).equals("uploads")) {
            return uploads(r, p.get(1));
        }
        if (r.is("GET", "configurations", "locate")) {
            JsonObject configuration = ApiJson.configuration(r.baseUrl());
            JsonObject json = new JsonObject();
            json.add("configuration", configuration);
            json.addProperty("hash", Integer.toHexString(configuration.toString().hashCode()));
            return Reply.json(json);
        }
        if (r.is("GET", "v1", "configuration", "client")) {
            return Reply.json(new JsonObject());
        }
        if (r.is("GET", "privacy") || r.is("GET", "terms") || r.is("GET", "safety")) {
            return Reply.html(ApiJson.document(p.get(0)));
        }
        if (r.is("GET", "upload")) {
            String name = r.query("s3_object_name");
            if (name == null || name.isEmpty()) {
                throw new ApiStore.Refusal(400, "no object name");
            }
            store.reserveUpload(name);
            return Reply.text(ApiJson.uploadUrl(r.baseUrl(), name));
        }
        if (!p.isEmpty() && p.get(0).equals("api")) {
            return api(r, p);
        }
        if (!p.isEmpty() && p.get(0).equals("v1")) {
            return v1(r, p);
        }
        if (r.is("GET", "yiphy", "v1", "search") || r.is("GET", "yiphy", "v1", "trending")) {
            return Reply.json(ApiGifs.results(p.get(2).equals("search") ? String.valueOf(r.query("q")) : null, r.baseUrl()));
        }
        if (r.method.equals("GET") && p.size() == 5 && p.get(0).equals("yiphy") && p.get(2).equals("media")) {
            byte[] gif = ApiGifs.file(p.get(3), p.get(4));
            if (gif == null) {
                throw new ApiStore.Refusal(404, "no such GIF");
            }
            return new Reply(200, "image/gif", gif);
        }
        throw new ApiStore.Refusal(404, "no such path");
    }

    private Reply uploads(Request r, String name) {
        if (r.method.equals("PUT")) {
            if (!store.putUpload(name, r.body)) {
                throw new ApiStore.Refusal(404, "no such upload");
            }
            return Reply.json(new JsonObject());
        }
        byte[] bytes = store.upload(name);
        if (!r.method.equals("GET") || bytes == null) {
            throw new ApiStore.Refusal(404, "no such upload");
        }
        return Reply.image(bytes);
    }

    private Reply api(Request r, List<String> p) {
        ApiStore.User viewer = store.user(r.caller());
        if (r.is("GET", "api", "registerUser")) {
            boolean registered = store.register(r.query("userID"));
            if (registered) {
                store.locate(store.user(r.query("userID")), r.number("lat"), r.number("long"));
            }
            return Reply.text(registered ? "1" : "0");
        }
        if (r.is("GET", "api", "getMessages")) {
            JsonObject json = feed(r, nearby(r, viewer, false));
            json.addProperty("forceVerification", 0);
            json.addProperty("isVerified", viewer != null && viewer.verified ? 1 : 0);
            if (viewer != null) {
                json.addProperty("yakarma", store.karma(viewer));
            }
            return Reply.json(json);
        }
        if (r.is("GET", "api", "yaks")) {
            return Reply.json(feed(r, nearby(r, viewer, false)));
        }
        if (r.is("GET", "api", "hot")) {
            return Reply.json(feed(r, nearby(r, viewer, true)));
        }
        if (r.is("GET", "api", "getPeekMessages")) {
            String herdId = r.query("peekID") != null ? r.query("peekID") : r.query("herdID");
            return Reply.json(feed(r, store.herdFeed(herdId, viewer)));
        }
        if (r.is("GET", "api", "yaksForYak")) {
            return Reply.json(feed(r, store.related(r.query("yakID"), viewer)));
        }
        if (r.is("GET", "api", "getMessage")) {
            List<ApiStore.Yak> found = new ArrayList<>();
            ApiStore.Yak yak = store.visibleYak(r.query("messageID"), viewer);
            if (yak != null) {
                found.add(yak);
            }
            return Reply.json(feed(r, found));
        }
        if (r.is("GET", "api", "getMyRecentYaks")) {
            return Reply.json(feed(r, store.postedBy(viewer)));
        }
        if (r.is("GET", "api", "getMyRecentReplies")) {
            return Reply.json(feed(r, store.repliedTo(viewer)));
        }
        if (r.is("GET", "api", "getComments")) {
            JsonArray comments = new JsonArray();
            for (ApiStore.Comment comment : store.comments(r.query("messageID"), viewer)) {
                comments.add(ApiJson.comment(comment, viewer, store.user(comment.posterId)));
            }
            JsonObject json = new JsonObject();
            json.add("comments", comments);
            return Reply.json(json);
        }
        if (r.is("GET", "api", "herds")) {
            return Reply.json(herds(r));
        }
        if (r.is("POST", "api", "sendMessage")) {
            ApiStore.User poster = store.requireUser(r.caller());
            Double latitude = r.field("lat") != null ? r.fieldNumber("lat") : r.number("userLat");
            Double longitude = r.field("long") != null ? r.fieldNumber("long") : r.number("userLong");
            if (latitude == null || longitude == null) {
                return Reply.json(prompt("Your location is not known yet. Please try again."));
            }
            return Reply.json(post(r, poster, null, latitude, longitude));
        }
        if (r.is("POST", "api", "submitPeekMessage")) {
            ApiStore.User poster = store.requireUser(r.caller());
            String herdId = r.field("peekID") != null ? r.field("peekID") : r.query("herdID");
            if (herdId == null || herdId.isEmpty()) {
                return Reply.json(prompt("No herd was given for this yak."));
            }
            // The public channel is everyone around: its posts are nearby yaks. Its key is the one the
            // app's own channel model gives at run time.
            if (herdId.equals(Channel.createDefault().getChannelKey())) {
                herdId = null;
            }
            Double latitude = r.number("userLat");
            Double longitude = r.number("userLong");
            return Reply.json(post(r, poster, herdId, latitude == null ? 0 : latitude, longitude == null ? 0 : longitude));
        }
        if (r.is("POST", "api", "postComment")) {
            ApiStore.User poster = store.requireUser(r.caller());
            store.comment(poster, r.field("messageID"), r.field("comment"), r.fieldFlag("useNickname"));
            return Reply.json(new JsonObject());
        }
        if (r.is("GET", "api", "likeMessage") || r.is("GET", "api", "downvoteMessage")) {
            store.voteYak(store.requireUser(r.caller()), r.query("messageID"), p.get(1).equals("likeMessage") ? 1 : -1);
            return Reply.json(new JsonObject());
        }
        if (r.is("GET", "api", "likeComment") || r.is("GET", "api", "downvoteComment")) {
            store.voteComment(store.requireUser(r.caller()), r.query("messageID"), r.query("commentID"),
                    p.get(1).equals("likeComment") ? 1 : -1);
            return Reply.json(new JsonObject());
        }
        if (r.is("GET", "api", "deleteMessage2")) {
            store.deleteYak(store.requireUser(r.caller()), r.query("messageID"));
            return Reply.json(new JsonObject());
        }
        if (r.is("GET", "api", "deleteComment")) {
            store.deleteComment(store.requireUser(r.caller()), r.query("messageID"), r.query("commentID"));
            return Reply.json(new JsonObject());
        }
        if (r.is("GET", "api", "reportMessage") || r.is("GET", "api", "reportComment")) {
            store.report(store.requireUser(r.caller()), r.query("messageID"),
                    p.get(1).equals("reportComment") ? r.query("commentID") : null, r.query("reason"),
                    "true".equals(r.query("block")));
            return Reply.json(new JsonObject());
        }
        if (r.is("POST", "api", "startVerification")) {
            String token = store.startVerification(r.field("type"), r.field("prefix"), r.field("number"));
            JsonObject json = new JsonObject();
            json.addProperty("error", token == null ? 1 : 0);
            if (token == null) {
                json.addProperty("message", "That phone number is not valid.");
            }
            json.addProperty("token", token);
            return Reply.json(json);
        }
        if (r.is("POST", "api", "verify")) {
            int result = store.verify(store.requireUser(r.caller()), r.field("token"), r.field("code"));
            JsonObject json = new JsonObject();
            json.addProperty("error", result);
            json.addProperty("success", result == ApiStore.VERIFY_OK ? 1 : 0);
            if (result == ApiStore.VERIFY_BAD_CODE) {
                json.addProperty("message", "That code is not right.");
            } else if (result == ApiStore.VERIFY_UNKNOWN_TOKEN) {
                json.addProperty("message", "This verification is no longer open. Please start again.");
            }
            return Reply.json(json);
        }
        if (r.is("POST", "api", "contactUs")) {
            store.addFeedback(r.caller(), r.field("email"), r.field("category"), r.field("categoryType"),
                    r.field("message"), r.field("logs"));
            return Reply.json(new JsonObject());
        }
        if (r.is("POST", "api", "auth", "initPairing")) {
            ApiStore.Pairing pairing = store.startPairing(store.requireUser(r.caller()));
            JsonObject json = new JsonObject();
            json.addProperty("code", pairing.code);
            json.addProperty("expiresIn", ApiStore.PAIRING_LIFETIME_SECONDS);
            return Reply.json(json);
        }
        if (r.is("POST", "api", "user", "fcm")) {
            store.setPushToken(store.requireUser(r.caller()), r.field("fcmID"));
            return Reply.json(new JsonObject());
        }
        if (r.method.equals("GET") && p.size() == 3 && p.get(1).equals("getAllForUser")) {
            ApiStore.User user = pathUser(r, p.get(2));
            JsonArray data = new JsonArray();
            for (ApiStore.Note note : store.notifications(user)) {
                data.add(ApiJson.notification(note));
            }
            JsonObject json = new JsonObject();
            json.add("data", data);
            return Reply.json(json);
        }
        if (r.method.equals("POST") && p.size() == 2 && r.fields().has("notificationIDs")) {
            List<String> ids = new ArrayList<>();
            for (JsonElement id : r.fields().getAsJsonArray("notificationIDs")) {
                ids.add(id.getAsString());
            }
            store.markNotifications(store.requireUser(r.caller()), ids, r.field("status"));
            return Reply.json(new JsonObject());
        }
        throw new ApiStore.Refusal(404, "no such path");
    }

    private Reply v1(Request r, List<String> p) {
        int size = p.size();
        if (r.is("GET", "v1", "user", "profileWithStatus", last(p))) {
            ApiStore.User profile = store.requireResolved(last(p));
            ApiStore.User viewer = store.user(r.caller());
            if (viewer != null) {
                store.viewProfile(viewer, profile);
            }
            return Reply.json(ApiJson.profile(profile, store.karma(profile)));
        }
        if (r.is("POST", "v1", "user", "profile", "bio", last(p))) {
            store.setBio(pathUser(r, last(p)), r.field("bio"));
            return Reply.json(new JsonObject());
        }
        if (r.is("POST", "v1", "user", "profile", "external", last(p))) {
            store.saveLinks(pathUser(r, last(p)), ApiJson.links(r.fields()));
            return Reply.json(new JsonObject());
        }
        if (r.is("POST", "v1", "user", "profile", "external", "remove", last(p))) {
            store.removeLinks(pathUser(r, last(p)), ApiJson.links(r.fields()));
            return Reply.json(new JsonObject());
        }
        if (r.is("POST", "v1", "user", "profile", "block", last(p))) {
            store.block(store.requireUser(r.caller()), store.requireResolved(last(p)));
            return Reply.json(new JsonObject());
        }
        if (r.is("POST", "v1", "user", "photo", last(p))) {
            ApiStore.User user = store.resolve(last(p)) != null ? pathUser(r, last(p)) : store.requireUser(r.caller());
            store.setPhoto(user, r.body);
            return Reply.json(new JsonObject());
        }
        if (r.method.equals("GET") && size == 5 && p.get(1).equals("user") && p.get(2).equals("photo")) {
            byte[] photo = store.requireResolved(p.get(3)).photo;
            if (photo == null) {
                throw new ApiStore.Refusal(404, "no photo");
            }
            return Reply.image(photo);
        }
        if (r.is("POST", "v1", "modsquad", "report", "profile", last(p))) {
            Double type = r.fieldNumber("Type");
            store.reportProfile(store.requireUser(r.caller()), store.requireResolved(last(p)),
                    type == null ? 0 : type.intValue());
            return Reply.json(new JsonObject());
        }
        if (size >= 3 && p.get(1).equals("user") && !p.get(2).equals("profile") && !p.get(2).equals("photo")) {
            return user(r, p);
        }
        if (r.is("POST", "v1", "discovery", "trending")) {
            Double latitude = r.fieldNumber("lat");
            Double longitude = r.fieldNumber("lng");
            Double count = r.fieldNumber("count");
            JsonArray statuses = new JsonArray();
            if (latitude != null && longitude != null) {
                for (String status : store.trending(latitude, longitude, count == null ? 0 : count.intValue())) {
                    statuses.add(status);
                }
            }
            JsonObject json = new JsonObject();
            json.addProperty("reqError", 0);
            json.add("trendingStatuses", statuses);
            return Reply.json(json);
        }
        if (r.is("POST", "v1", "discovery", "update", last(p))) {
            ApiStore.User user = pathUser(r, last(p));
            String lastStatus = store.updateStatus(user, r.field("status"), r.fieldNumber("lat"), r.fieldNumber("lng"));
            JsonObject json = new JsonObject();
            json.addProperty("reqError", 0);
            json.addProperty("lastStatus", lastStatus);
            json.addProperty("expiration", ApiJson.isoTime(user.statusExpires()));
            return Reply.json(json);
        }
        if (r.is("POST", "v1", "discovery", "setdiscoverable", last(p))) {
            store.setDiscoverable(pathUser(r, last(p)), r.fieldFlag("isDiscoverable"));
            return Reply.json(new JsonObject());
        }
        if (r.is("POST", "v1", "discovery", "setlocation", last(p))) {
            store.ping(pathUser(r, last(p)), r.fieldNumber("lat"), r.fieldNumber("lng"), r.fieldFlag("offline"));
            return Reply.json(new JsonObject());
        }
        if (r.is("POST", "v1", "discovery", last(p))) {
            return Reply.json(discovery(r, pathUser(r, last(p))));
        }
        if (r.is("POST", "v1", "layer", "authenticate")) {
            ApiStore.User user = store.requireUser(r.caller());
            store.requireSelf(user, r.field("userID"));
            JsonObject json = new JsonObject();
            json.addProperty("identity_token", LocalChatService.issueIdentityToken(user.id, r.field("nonce")));
            return Reply.json(json);
        }
        if (r.is("POST", "v1", "layer", "authenticate", "message")) {
            ApiStore.Yak yak = store.visibleYak(r.field("messageID"), store.user(r.caller()));
            if (yak == null) {
                throw new ApiStore.Refusal(404, "no such yak");
            }
            JsonObject json = new JsonObject();
            json.addProperty("id", yak.posterId);
            return Reply.json(json);
        }
        if (r.is("GET", "v1", "user", "profile", "layer", last(p))) {
            ApiStore.User user = store.requireResolved(last(p));
            JsonObject json = new JsonObject();
            json.addProperty("layerID", user.id);
            json.addProperty("personaID", user.personaId);
            return Reply.json(json);
        }
        throw new ApiStore.Refusal(404, "no such path");
    }

    /** v1/user/{id}, v1/user/{id}/locale/{locale}, v1/user/{id}/nicknamepolicy, v1/user/{id}/nickname/{nickname} */
    private Reply user(Request r, List<String> p) {
        ApiStore.User user = pathUser(r, p.get(2));
        if (r.is("GET", "v1", "user", p.get(2))) {
            JsonObject json = new JsonObject();
            json.add("user", ApiJson.user(user, store.karma(user)));
            return Reply.json(json);
        }
        if (r.is("POST", "v1", "user", p.get(2), "locale", last(p))) {
            store.setLocale(user, last(p));
            return Reply.json(new JsonObject());
        }
        if (r.is("GET", "v1", "user", p.get(2), "nicknamepolicy")) {
            return Reply.json(ApiJson.nicknamePolicy());
        }
        if (r.is("GET", "v1", "user", p.get(2), "nickname", last(p))
                || r.is("POST", "v1", "user", p.get(2), "nickname", last(p))) {
            int code = r.method.equals("POST") ? store.claimNickname(user, last(p)) : store.checkNickname(user, last(p));
            JsonObject json = new JsonObject();
            json.addProperty("code", code);
            if (code == ApiStore.NICKNAME_AGAINST_POLICY) {
                json.addProperty("error", "A handle has " + ApiStore.NICKNAME_MIN_LENGTH + " to "
                        + ApiStore.NICKNAME_MAX_LENGTH + " characters, at least one of them a letter, and at most "
                        + ApiStore.NICKNAME_MAX_OTHER + " that is neither a letter nor a digit.");
            }
            return Reply.json(json);
        }
        throw new ApiStore.Refusal(404, "no such path");
    }

    // Building answers

    private List<ApiStore.Yak> nearby(Request r, ApiStore.User viewer, boolean hot) {
        Double latitude = r.query("lat") != null ? r.number("lat") : r.number("userLat");
        Double longitude = r.query("long") != null ? r.number("long") : r.number("userLong");
        if (latitude == null || longitude == null) {
            return new ArrayList<>();
        }
        return hot ? store.hot(latitude, longitude, viewer) : store.nearby(latitude, longitude, viewer);
    }

    private JsonObject feed(Request r, List<ApiStore.Yak> yaks) {
        JsonObject json = new JsonObject();
        json.add("messages", ApiJson.messages(yaks, store.user(r.caller()), r.baseUrl(), store));
        json.addProperty("canDM", 0);
        return json;
    }

    private JsonObject herds(Request r) {
        Double latitude = r.query("lat") != null ? r.number("lat") : r.number("userLat");
        Double longitude = r.query("long") != null ? r.number("long") : r.number("userLong");
        JsonArray categories = new JsonArray();
        if (latitude != null && longitude != null) {
            JsonArray herds = new JsonArray();
            for (ApiStore.Herd herd : store.herdsNear(latitude, longitude)) {
                herds.add(ApiJson.herd(herd));
            }
            if (herds.size() > 0) {
                JsonObject nearby = new JsonObject();
                nearby.addProperty("name", "Nearby");
                nearby.add("herds", herds);
                categories.add(nearby);
            }
        }
        JsonObject json = new JsonObject();
        json.add("herdCategories", categories);
        json.addProperty("canDM", 0);
        return json;
    }

    private JsonObject post(Request r, ApiStore.User poster, String herdId, double latitude, double longitude) {
        String text = r.field("message");
        String photoName = r.field("pID") == null || r.field("pID").isEmpty() ? null : r.field("pID");
        String problem = store.checkPost(text, photoName);
        if (problem != null) {
            return prompt(problem);
        }
        int width = 0;
        int height = 0;
        if (photoName != null) {
            try {
                BufferedImage image = ImageIO.read(new ByteArrayInputStream(store.upload(photoName)));
                if (image != null) {
                    width = image.getWidth();
                    height = image.getHeight();
                }
            } catch (IOException e) {
                // Not an image ImageIO reads: the yak goes without its size.
            }
        }
        ApiStore.Yak yak = store.post(poster, text, photoName, width, height, herdId, latitude, longitude,
                r.fieldFlag("useNickname"));
        JsonObject json = new JsonObject();
        json.addProperty("yakID", yak.id);
        json.addProperty("refreshFeed", 1);
        json.addProperty("showPrompt", 0);
        return json;
    }

    /** A post the server won't take is answered with a dialog, which MessageResponse carries. */
    private static JsonObject prompt(String message) {
        JsonObject json = new JsonObject();
        json.addProperty("showPrompt", 1);
        json.addProperty("refreshFeed", 0);
        json.addProperty("title", "Can't post this yak");
        json.addProperty("message", message);
        json.addProperty("buttonText", "OK");
        return json;
    }

    private JsonObject discovery(Request r, ApiStore.User user) {
        Double latitude = r.fieldNumber("lat") != null ? r.fieldNumber("lat") : user.latitude;
        Double longitude = r.fieldNumber("lng") != null ? r.fieldNumber("lng") : user.longitude;
        Double limit = r.fieldNumber("limit");
        JsonArray bundles = new JsonArray();
        boolean more = false;
        int elided = 0;
        if (latitude != null && longitude != null) {
            ApiStore.Discovery discovery = store.discover(user, r.field("target"), latitude, longitude,
                    limit == null ? null : limit.intValue());
            for (ApiStore.User found : discovery.found) {
                bundles.add(ApiJson.persona(found));
            }
            more = discovery.more;
            elided = discovery.elided;
        }
        JsonObject json = new JsonObject();
        json.add("bundles", bundles);
        json.add("self", ApiJson.persona(user));
        json.addProperty("isDiscoverable", user.discoverable);
        json.addProperty("maximumDistanceInMeters", ApiStore.NEARBY_METERS);
        json.addProperty("moreResultsAvailable", more ? 1 : 0);
        json.addProperty("elidedResults", elided);
        return json;
    }

    /** The user a path names, who must be the one asking when the request says who asks. */
    private ApiStore.User pathUser(Request r, String id) {
        ApiStore.User user = store.resolve(id);
        if (user == null) {
            throw new ApiStore.Refusal(403, "unregistered user");
        }
        String caller = r.caller();
        if (caller != null && store.resolve(caller) != user) {
            throw new ApiStore.Refusal(403, "not your account");
        }
        return user;
    }

    private static String last(List<String> path) {
        return path.isEmpty() ? "" : path.get(path.size() - 1);
    }

    private static String decode(String encoded) {
        try {
            return URLDecoder.decode(encoded, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** One request: its path segments, query, and body fields (form or JSON). */
    private static final class Request {
        final String method;
        final String rawPath;
        final String rawQuery;
        final String host;
        final List<String> path = new ArrayList<>();
        final Map<String, String> query = new HashMap<>();
        final byte[] body;
        private final String contentType;
        private JsonObject fields;

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            rawPath = exchange.getRequestURI().getRawPath();
            rawQuery = exchange.getRequestURI().getRawQuery();
            String hostHeader = exchange.getRequestHeaders().getFirst("Host");
            host = hostHeader != null ? hostHeader
                    : "127.0.0.1:" + exchange.getLocalAddress().getPort();
            contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            body = readAll(exchange.getRequestBody());
            for (String segment : rawPath.split("/")) {
                if (!segment.isEmpty()) {
                    path.add(decode(segment.replace("+", "%2B")));
                }
            }
            if (rawQuery != null) {
                putPairs(rawQuery, query);
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        }

        private static void putPairs(String text, Map<String, String> into) {
            for (String pair : text.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int equals = pair.indexOf('=');
                into.put(decode(equals < 0 ? pair : pair.substring(0, equals)),
                        equals < 0 ? "" : decode(pair.substring(equals + 1)));
            }
        }

        boolean is(String method, String... segments) {
            return this.method.equals(method) && path.equals(Arrays.asList(segments));
        }

        String baseUrl() {
            return "http://" + host;
        }

        String query(String key) {
            return query.get(key);
        }

        Double number(String key) {
            return ApiJson.number(key, query.get(key));
        }

        JsonObject fields() {
            if (fields == null) {
                String text = new String(body, StandardCharsets.UTF_8);
                if (contentType != null && contentType.startsWith(FORM)) {
                    Map<String, String> pairs = new HashMap<>();
                    putPairs(text, pairs);
                    fields = new JsonObject();
                    for (Map.Entry<String, String> pair : pairs.entrySet()) {
                        fields.addProperty(pair.getKey(), pair.getValue());
                    }
                } else if (text.trim().startsWith("{")) {
                    try {
                        fields = JsonParser.parseString(text).getAsJsonObject();
                    } catch (JsonParseException | IllegalStateException e) {
                        throw new ApiStore.Refusal(400, "malformed JSON");
                    }
                } else {
                    fields = new JsonObject();
                }
            }
            return fields;
        }

        String field(String key) {
            return ApiJson.text(fields(), key);
        }

        Double fieldNumber(String key) {
            return ApiJson.number(fields(), key);
        }

        boolean fieldFlag(String key) {
            return ApiJson.flag(fields(), key);
        }

        /** Who asks: the userID parameter, or for requests that carry it in the body, the body's. */
        String caller() {
            String caller = query.get("userID");
            if (caller == null || caller.isEmpty()) {
                caller = method.equals("POST") ? field("userID") : null;
            }
            return caller == null || caller.isEmpty() ? null : caller;
        }
    }

    private static final class Reply {
        /** Leaves out members without a value, as the app's parsers read a missing one as absent. */
        private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

        final int status;
        final String contentType;
        final byte[] body;

        private Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Reply json(JsonObject json) {
            return new Reply(200, "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
        }

        static Reply text(String text) {
            return new Reply(200, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        static Reply html(String html) {
            return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }

        static Reply image(byte[] bytes) {
            boolean png = bytes.length > 3 && bytes[0] == (byte) 0x89 && bytes[1] == 'P' && bytes[2] == 'N';
            boolean jpeg = bytes.length > 2 && bytes[0] == (byte) 0xFF && bytes[1] == (byte) 0xD8;
            return new Reply(200, png ? "image/png" : jpeg ? "image/jpeg" : "application/octet-stream", bytes);
        }

        static Reply status(int status, String message) {
            return new Reply(status, "text/plain; charset=utf-8", String.valueOf(message).getBytes(StandardCharsets.UTF_8));
        }
    }
}
