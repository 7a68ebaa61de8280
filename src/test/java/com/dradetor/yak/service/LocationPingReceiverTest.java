package com.dradetor.yak.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;

import com.dradetor.yak.TeldaNex;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import testsupport.TeldaNexTestRunner;
import unnamed.DeviceInfo;
import unnamed.LocationPrefs;
import unnamed.PrefsStore;

/**
 * The repeating alarm the app sets as it starts wakes LocationPingReceiver, which sends the
 * device's location while people discovery is on and the app is in the background (a recording
 * server on this machine stands in for the API).
 */
@RunWith(TeldaNexTestRunner.class)
@Config(application = TeldaNex.class)
public class LocationPingReceiverTest {

    private static final String USER = "10c00000-1111-2222-3333-444455556666";

    private HttpServer server;
    private final LinkedBlockingQueue<String[]> requests = new LinkedBlockingQueue<>();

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
        try (Scanner scanner = new Scanner(exchange.getRequestBody(), "UTF-8")) {
            requests.add(new String[] {exchange.getRequestURI().getPath(),
                    scanner.useDelimiter("\\A").hasNext() ? scanner.next() : ""});
        }
        byte[] body = "{}".getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @Test
    public void theAlarmSendsTheLocationWhileDiscoveryIsOnAndTheAppIsInTheBackground() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PrefsStore prefs = PrefsStore.getInstance(app);
        prefs.setRawValue(USER);
        prefs.setFirstFlag(true);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        LocationPrefs.saveLastLocation(47.6097, -122.3331, app);

        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();

        String ping = bodySentTo("/v1/discovery/setlocation/" + USER);
        assertNotNull(ping);
        // YakkerLocation adjusts the coordinates it hands out slightly.
        JSONObject body = new JSONObject(ping);
        assertEquals(47.6097, body.getDouble("lat"), 1e-3);
        assertEquals(-122.3331, body.getDouble("lng"), 1e-3);
    }

    /** The body of the first request to that path, or null once none has come for ten seconds. */
    private String bodySentTo(String path) throws InterruptedException {
        String[] request;
        while ((request = requests.poll(10, TimeUnit.SECONDS)) != null) {
            if (request[0].equals(path)) {
                return request[1];
            }
        }
        return null;
    }
}
