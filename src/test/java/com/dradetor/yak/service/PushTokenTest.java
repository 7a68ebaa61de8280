/*
 * Starts a local HTTP server on a free port before the class runs, points the app at it through
 * the yak.api.url system property, and records each request's URI and body. The test starts
 * TeldaNexInstanceIDService, reads the current token, and polls for up to ten seconds until some
 * recorded request contains it. The server and the property are shared by the class and cleared
 * after it.
 */
package com.dradetor.yak.service;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dradetor.yak.TeldaNex;
import com.google.firebase.iid.FirebaseInstanceId;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import testsupport.TeldaNexTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A new push token goes from the token service through NetworkBridge to the API at the configured
 * base URL (a local server that records what it is sent).
 */
@RunWith(TeldaNexTestRunner.class)
@Config(application = TeldaNex.class)
public class PushTokenTest {
    private static HttpServer server;
    /**
     * A CopyOnWriteArrayList, because the server's handler thread adds to it while the test thread
     * iterates over it.
     */
    private static final List<String> received = new CopyOnWriteArrayList<>();

    @BeforeClass
    public static void startApi() throws IOException {
        // Port 0 lets the system choose a free port, and backlog 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream in = exchange.getRequestBody()) {
                    byte[] buffer = new byte[4096];
                    // Reads until read returns -1 at the end of the body.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        body.write(buffer, 0, n);
                    }
                }
                // The URI and the body are joined, so sent() finds the token in either one.
                received.add(exchange.getRequestURI() + "\n" + body.toString("UTF-8"));
                byte[] answer = "{}".getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                // The length is given up front, so the response goes out with a fixed
                // Content-Length.
                exchange.sendResponseHeaders(200, answer.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(answer);
                }
            }
        });
        server.start();
        // The bound port is read back from the server because port 0 was requested.
        System.setProperty("yak.api.url", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @AfterClass
    public static void stopApi() {
        server.stop(0);
        System.clearProperty("yak.api.url");
    }

    @Test
    public void refreshedTokenReachesTheApi() throws InterruptedException {
        Robolectric.buildService(TeldaNexInstanceIDService.class, new Intent()).create().startCommand(0, 1);
        // The request may leave before or after this line, so sent() searches every request
        // recorded so far.
        String token = FirebaseInstanceId.getInstance().getToken();

        long deadline = System.currentTimeMillis() + 10000;
        while (!sent(token) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("no request carried the push token: " + received, sent(token));
    }

    private static boolean sent(String token) {
        for (String request : received) {
            if (request.contains(token)) {
                return true;
            }
        }
        return false;
    }
}
