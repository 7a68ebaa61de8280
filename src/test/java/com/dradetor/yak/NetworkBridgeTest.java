/*
 * Checks four things on the wire. The feed request's query must be signed, sorted and parsed. A
 * 500 status must reach onFailure. Empty parameters must be dropped from the URL. A user id in the
 * path must not replace the userID query value. Each test registers canned answers by path and
 * sends a request through NetworkBridge. It then takes the request that handle recorded on the
 * server's thread from a queue.
 */
package com.dradetor.yak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.teldanex.location.YakkerLocation;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import testsupport.TeldaNexTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.CodeResponse;
import unnamed.DeviceInfo;
import unnamed.ErrorResponse;
import unnamed.GetMessagesResponse;
import unnamed.HttpStatusException;
import unnamed.LocationUrlBuilder;
import unnamed.NicknameAvailabilityRequest;
import unnamed.PrefsStore;
import unnamed.ResponseCallback;
import unnamed.YakkerLocationTracker;

/**
 * The bridge's requests go to the server named by yak.api.url: a JDK HttpServer on a free port of
 * this machine stands in for it and records what arrives.
 */
@RunWith(TeldaNexTestRunner.class)
@Config(application = TeldaNex.class)
public class NetworkBridgeTest {

    /**
     * Stored as the device's raw preference before each test. It comes back as the userID query
     * value, and the error test also puts it into the nickname path.
     */
    private static final String USER_ID = "c0ffee00-1111-2222-3333-444455556666";

    /**
     * Bound to a new free port for each test and stopped afterwards.
     */
    private HttpServer server;
    /**
     * Filled by handle on the server's thread and read by the test thread. poll with a five-second
     * timeout bounds each wait, and a timeout yields null, which the assertNotNull checks catch.
     */
    private final LinkedBlockingQueue<Recorded> received = new LinkedBlockingQueue<>();
    /**
     * Maps a decoded path to its canned reply. It is filled before each request is sent. Any path
     * without an entry gets a 404 with body {} from handle.
     */
    private final Map<String, Answer> answers = new HashMap<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port. A backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // One context at the root catches every path, so handle sees every request.
        server.createContext("/", this::handle);
        server.start();
        // The port is known only after binding, so the URL is built here from the bound address.
        System.setProperty(DeviceInfo.API_URL_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        // Gives every request a known userID. Two tests assert this value.
        PrefsStore.getInstance(RuntimeEnvironment.getApplication()).setRawValue(USER_ID);
    }

    @After
    public void stopServer() {
        server.stop(0);
        // Cleared so the next test does not inherit a URL that points at a stopped server.
        System.clearProperty(DeviceInfo.API_URL_PROPERTY);
    }

    @Test
    public void feedRequestIsSignedSortedAndParsed() throws Exception {
        // canDM arrives as 1 and is expected to read back as true through isCanDm.
        answers.put("/api/getMessages", new Answer(200, "{\"canDM\":1,\"yakarma\":\"120\",\"messages\":["
                + "{\"messageID\":\"R/abc\",\"message\":\"hello\",\"time\":\"2016-01-01 10:00:00\",\"type\":0}]}"));

        // execute() runs synchronously and returns the parsed body.
        GetMessagesResponse response = NetworkBridge.getInstance().createFeedRequest().execute();

        Recorded request = received.poll(5, TimeUnit.SECONDS);
        assertNotNull(request);
        assertEquals("GET", request.method);
        assertEquals("/api/getMessages", request.path);

        // query is a LinkedHashMap, so its keys keep the order they had in the URL.
        List<String> keys = new ArrayList<>(request.query.keySet());
        assertEquals("salt", keys.get(keys.size() - 2));
        assertEquals("hash", keys.get(keys.size() - 1));
        // Every key before salt and hash must already be in name order.
        List<String> signed = keys.subList(0, keys.size() - 2);
        List<String> sorted = new ArrayList<>(signed);
        Collections.sort(sorted);
        assertEquals(sorted, signed);

        YakkerLocation location = YakkerLocationTracker.getInstance().resolveLocation();
        assertEquals(USER_ID, request.query.get("userID"));
        assertEquals(String.valueOf(location.getLatitude()), request.query.get("userLat"));
        assertEquals(String.valueOf(location.getLongitude()), request.query.get("userLong"));
        assertEquals(String.valueOf(location.getLatitude()), request.query.get("lat"));
        assertEquals(TeldaNex.getInstance().getVersionName(), request.query.get("version"));

        String secret = RuntimeEnvironment.getApplication().getString(R.string.api_secret);
        String salt = request.query.get("salt");
        // Rebuilds the signed text: a colon, the port, then the raw path and query cut just before
        // &salt=. For example, on port 54321 a URL ending in ...&version=v&salt=S&hash=H is signed
        // as :54321/api/getMessages?...&version=v followed by S.
        String hostless = ":" + server.getAddress().getPort() + request.rawPathAndQuery.substring(0,
                request.rawPathAndQuery.indexOf("&salt="));
        // The hash must equal the base64 HMAC of that text keyed with the app's api_secret.
        assertEquals(LocationUrlBuilder.hmacBase64(hostless + salt, secret.getBytes()), request.query.get("hash"));

        assertTrue(response.isCanDm());
        assertEquals(1, response.getMessages().length);
        assertEquals("R/abc", response.getMessages()[0].getMessageId());
        assertEquals("hello", response.getMessages()[0].getMessage());
    }

    @Test
    public void errorStatusReachesTheFailurePath() throws Exception {
        // The error path includes USER_ID because it is passed as the second argument below.
        answers.put("/v1/user/" + USER_ID + "/nickname/taken", new Answer(500, "{}"));
        final AtomicReference<Exception> failure = new AtomicReference<>();
        final AtomicReference<Object> success = new AtomicReference<>();

        NicknameAvailabilityRequest request = NetworkBridge.getInstance().createNicknameAvailabilityRequest("taken", USER_ID);
        request.enqueue(new ResponseCallback<CodeResponse>() {
            @Override
            public void onSuccess(Response call, CodeResponse response) {
                success.set(response);
            }

            @Override
            public void onFailure(Exception e) {
                failure.set(e);
            }
        });

        // The callback is reached asynchronously. The loop runs the main looper's queued work
        // every 10 ms until either callback fires or five seconds pass.
        long deadline = System.currentTimeMillis() + 5000;
        while (failure.get() == null && success.get() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // If neither callback fired in time, failure stays null and the instanceof check fails.
        assertNull(success.get());
        assertTrue(failure.get() instanceof HttpStatusException);
        assertEquals("HTTP Request failed. Status Code: 500", failure.get().getMessage());
    }

    @Test
    public void emptyValuesAreLeftOutOfTheUrl() throws Exception {
        answers.put("/api/getComments", new Answer(200, "{\"comments\":[]}"));

        // The empty second argument must leave no herdID in the URL.
        NetworkBridge.getInstance().createCommentsRequest("R/abc", "").execute();

        Recorded request = received.poll(5, TimeUnit.SECONDS);
        assertNotNull(request);
        assertEquals("R/abc", request.query.get("messageID"));
        assertFalse(request.query.containsKey("herdID"));
        // Checking the raw text as well as the decoded map rules out any herdID text at all.
        assertFalse(request.rawPathAndQuery.contains("herdID"));
    }

    @Test
    public void pathIdNoLongerReplacesTheCommonUserId() throws Exception {
        // other-user goes into the path while USER_ID stays in the query. The two must not be
        // merged.
        answers.put("/v1/user/other-user/nickname/newname", new Answer(200, "{\"code\":0}"));

        ErrorResponse response = NetworkBridge.getInstance().createUpdateNicknameRequest("newname", "other-user").execute();

        Recorded request = received.poll(5, TimeUnit.SECONDS);
        assertNotNull(request);
        assertEquals("POST", request.method);
        assertEquals("/v1/user/other-user/nickname/newname", request.path);
        assertEquals(USER_ID, request.query.get("userID"));
        assertEquals(0, response.getCode());
    }

    /**
     * Runs on the server's thread. It records the request before answering, so the test sees it
     * even when the reply is a 404.
     */
    private void handle(HttpExchange exchange) throws java.io.IOException {
        Recorded recorded = new Recorded();
        recorded.method = exchange.getRequestMethod();
        recorded.path = exchange.getRequestURI().getPath();
        recorded.rawPathAndQuery = exchange.getRequestURI().getRawPath() + "?" + exchange.getRequestURI().getRawQuery();
        // Splits the raw query on & and then on the first = of each pair. URLDecoder turns + into
        // a space and decodes % escapes.
        for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
            int eq = pair.indexOf('=');
            recorded.query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                    URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        received.add(recorded);

        // The lookup uses the decoded path, the same form the tests use as keys.
        Answer answer = answers.get(recorded.path);
        if (answer == null) {
            answer = new Answer(404, "{}");
        }
        byte[] bytes = answer.body.getBytes(StandardCharsets.UTF_8);
        // The length is given in bytes, not characters, so non-ASCII bodies are sized correctly.
        exchange.sendResponseHeaders(answer.status, bytes.length);
        // Closing the response body ends the exchange.
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * path is decoded for matching answers. rawPathAndQuery stays encoded, because the signature
     * check needs the exact bytes that were sent.
     */
    private static class Recorded {
        String method;
        String path;
        String rawPathAndQuery;
        final Map<String, String> query = new LinkedHashMap<>();
    }

    /**
     * A reply is a status code and a JSON body, sent as UTF-8.
     */
    private static class Answer {
        final int status;
        final String body;

        Answer(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }
}
