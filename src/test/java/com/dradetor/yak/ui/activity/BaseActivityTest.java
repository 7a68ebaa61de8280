package com.dradetor.yak.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dradetor.yak.TeldaNex;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import testsupport.TeldaNexTestRunner;
import unnamed.DeviceInfo;
import unnamed.PrefsStore;

/**
 * What every screen does through BaseActivity: as it opens it sends the device's locale for the
 * signed-in user, and when it is left for the background the session ends and the client
 * configuration is asked for again (a recording server on this machine stands in for the API).
 */
@RunWith(TeldaNexTestRunner.class)
@Config(application = TeldaNex.class)
public class BaseActivityTest {

    private static final String USER = "ba5e0000-1111-2222-3333-444455556666";

    private HttpServer server;
    private final LinkedBlockingQueue<String> requests = new LinkedBlockingQueue<>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::record);
        server.start();
        System.setProperty(DeviceInfo.API_URL_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        server.stop(0);
        System.clearProperty(DeviceInfo.API_URL_PROPERTY);
    }

    private void record(HttpExchange exchange) throws java.io.IOException {
        requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
        byte[] body = "{}".getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @Test
    public void aScreenSendsTheLocaleAndLeavingItForTheBackgroundRefreshesTheConfiguration() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PrefsStore.getInstance(app).setRawValue(USER);

        ActivityController<BaseActivity> screen = Robolectric.buildActivity(BaseActivity.class).setup();
        assertTrue(screen.get().getAppState().getSessionInfo().active);
        assertTrue(awaitRequest("POST /v1/user/" + USER + "/locale/" + Locale.getDefault().toLanguageTag()));

        screen.pause().stop();

        assertFalse(screen.get().getAppState().getSessionInfo().active);
        assertTrue(awaitRequest("GET /v1/configuration/client"));
    }

    /** Whether that request arrives before ten seconds pass without one. */
    private boolean awaitRequest(String request) throws InterruptedException {
        String arrived;
        while ((arrived = requests.poll(10, TimeUnit.SECONDS)) != null) {
            if (arrived.equals(request)) {
                return true;
            }
        }
        return false;
    }
}
