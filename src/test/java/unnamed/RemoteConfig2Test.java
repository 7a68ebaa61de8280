/*
 * Tests that a forced refresh of RemoteConfig2 sends one GET for the client configuration carrying
 * the saved location as lat and long query parameters, and that a second forced refresh right
 * after sends none; the RecordingApi rule answers each request with an empty JSON object and hands
 * requests back through await.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.LocationManager;

import com.dradetor.yak.TeldaNex;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import testsupport.RecordingApi;
import testsupport.TeldaNexTestRunner;

/**
 * The client configuration is asked for at the device's place, and a refresh within the interval
 * the configuration sets (five minutes while it sets none) sends nothing.
 */
@RunWith(TeldaNexTestRunner.class)
@Config(application = TeldaNex.class)
public class RemoteConfig2Test {

    private static final String CONFIGURATION = "/v1/configuration/client";

    @Rule
    public final RecordingApi api = new RecordingApi();

    @Test
    public void theConfigurationIsAskedForAtTheDevicesPlaceAndNotAgainWithinItsInterval() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PrefsStore.getInstance(app).setRawValue("c0f10000-1111-2222-3333-444455556666");
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        LocationPrefs.saveLastLocation(40.7128, -74.0060, app);

        RemoteConfig2.getInstance().refresh(true);

        // Requests with another method or path are taken and dropped while waiting, so other calls
        // the app makes don't stop the search.
        RecordingApi.Request asked = api.await("GET", CONFIGURATION, 10);
        assertNotNull(asked);
        // The tolerance of 0.001 allows for rounding of the coordinates in the query string.
        assertEquals(40.7128, Double.parseDouble(asked.uri.getQueryParameter("lat")), 1e-3);
        assertEquals(-74.0060, Double.parseDouble(asked.uri.getQueryParameter("long")), 1e-3);

        RemoteConfig2.getInstance().refresh(true);

        // Null here means no configuration request came, and then two seconds passed with no
        // request of any kind.
        assertNull(api.await("GET", CONFIGURATION, 2));
    }
}
