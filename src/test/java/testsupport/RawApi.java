package testsupport;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.rules.ExternalResource;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import localapi.ApiServer;
import unnamed.DeviceInfo;
import unnamed.LocationPrefs;
import unnamed.PrefsStore;

/**
 * Other people's devices for a screen test: plain calls to the API stand-in (started without a
 * secret, so it takes them unsigned) that put in place what the screen under test should find. As
 * a test's rule it starts the stand-in and points the app at it before the test, and stops it after.
 */
public final class RawApi extends ExternalResource {

    private ApiServer server;

    @Override
    protected void before() throws Exception {
        server = new ApiServer("").start(0);
        System.setProperty(DeviceInfo.API_URL_PROPERTY, server.getBaseUrl());
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty(DeviceInfo.API_URL_PROPERTY);
    }

    /**
     * Registers the user at that place, with the locale the app sends when it starts, and makes the
     * app on this device that user, there.
     */
    public void signIn(Application app, String userId, double latitude, double longitude) throws Exception {
        register(userId, latitude, longitude);
        call("POST", "/v1/user/" + userId + "/locale/en-US", "");
        PrefsStore.getInstance(app).setRawValue(userId);
        LocationPrefs.saveLastLocation(latitude, longitude, app);
    }

    public String call(String method, String pathAndQuery, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getBaseUrl() + pathAndQuery).openConnection();
        connection.setRequestMethod(method);
        if (form != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
        }
    }

    public JsonObject json(String method, String pathAndQuery, String form) throws Exception {
        return JsonParser.parseString(call(method, pathAndQuery, form)).getAsJsonObject();
    }

    public void register(String userId, double latitude, double longitude) throws Exception {
        call("GET", "/api/registerUser?userID=" + userId + "&lat=" + latitude + "&long=" + longitude, null);
    }

    /** The user takes that handle. */
    public void handle(String userId, String handle) throws Exception {
        call("POST", "/v1/user/" + userId + "/nickname/" + handle, "");
    }

    /** Registers a user at that place with that handle, discoverable by people nearby. */
    public void discoverable(String userId, String handle, double latitude, double longitude) throws Exception {
        register(userId, latitude, longitude);
        handle(userId, handle);
        call("POST", "/v1/discovery/setdiscoverable/" + userId, "isDiscoverable=true");
    }

    /** Posts a yak as that user at that place and gives back its id. */
    public String postYak(String userId, String message, double latitude, double longitude) throws Exception {
        return json("POST", "/api/sendMessage?userID=" + userId,
                "message=" + encode(message) + "&lat=" + latitude + "&long=" + longitude).get("yakID").getAsString();
    }

    /** Verifies the user's phone, with the code the stand-in prints, as the verification screen does. */
    public void verify(String userId) throws Exception {
        ServerLog log = ServerLog.capture();
        try {
            String token = json("POST", "/api/startVerification?userID=" + userId, "type=sms&prefix=1&number=5550100")
                    .get("token").getAsString();
            Matcher code = log.lastMatch(Pattern.compile("verification code for \\+15550100 \\(sms\\): (\\d{6})"));
            call("POST", "/api/verify?userID=" + userId, "token=" + encode(token) + "&code=" + code.group(1));
        } finally {
            log.release();
        }
    }

    public void postComment(String userId, String yakId, String comment) throws Exception {
        call("POST", "/api/postComment?userID=" + userId, "messageID=" + encode(yakId) + "&comment=" + encode(comment));
    }

    public static String encode(String value) throws Exception {
        return URLEncoder.encode(value, "UTF-8");
    }
}
