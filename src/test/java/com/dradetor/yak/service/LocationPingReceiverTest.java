/*
 * Checks that firing the app's next scheduled alarm leads to a POST of the stored location to the
 * discovery endpoint of the saved user. The test seeds preferences, enables the GPS provider and
 * saves a last location before the alarm fires. It then waits up to ten seconds on RecordingApi
 * for the request and compares the JSON body's coordinates within a tolerance.
 */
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

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import testsupport.RecordingApi;
import testsupport.TeldaNexTestRunner;
import unnamed.LocationPrefs;
import unnamed.PrefsStore;

/**
 * The repeating alarm the app sets as it starts wakes LocationPingReceiver, which sends the
 * device's location while people discovery is on and the app is in the background.
 */
@RunWith(TeldaNexTestRunner.class)
@Config(application = TeldaNex.class)
public class LocationPingReceiverTest {

    private static final String USER = "10c00000-1111-2222-3333-444455556666";

    @Rule
    public final RecordingApi api = new RecordingApi();

    @Test
    public void theAlarmSendsTheLocationWhileDiscoveryIsOnAndTheAppIsInTheBackground() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PrefsStore prefs = PrefsStore.getInstance(app);
        // The request path awaited below is built from this same user id.
        prefs.setRawValue(USER);
        prefs.setFirstFlag(true);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        LocationPrefs.saveLastLocation(47.6097, -122.3331, app);

        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // getNextScheduledAlarm returns the alarm the app scheduled as it started; sending its
        // PendingIntent runs the receiver.
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();

        RecordingApi.Request ping = api.await("POST", "/v1/discovery/setlocation/" + USER, 10);
        assertNotNull(ping);
        // YakkerLocation adjusts the coordinates it hands out slightly.
        JSONObject body = new JSONObject(ping.body);
        // A tolerance of 1e-3 degrees allows for the adjustment.
        assertEquals(47.6097, body.getDouble("lat"), 1e-3);
        assertEquals(-122.3331, body.getDouble("lng"), 1e-3);
    }
}
