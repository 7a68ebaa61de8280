package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.dradetor.yak.TeldaNex;
import com.teldanex.location.YakkerLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLocationManager;

import testsupport.TeldaNexTestRunner;

/**
 * The location every feed request is sent with follows the device's location: the tracker connects
 * its location client, asks for updates, and resolves to the newest fix.
 */
@RunWith(TeldaNexTestRunner.class)
@Config(application = TeldaNex.class)
public class YakkerLocationTrackerTest {

    @Test
    public void feedLocationFollowsTheDevice() {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        ShadowLocationManager device = shadowOf(manager);
        device.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        device.simulateLocation(fix(47.609712, -122.333187));

        YakkerLocationTracker tracker = YakkerLocationTracker.getInstance();
        tracker.connectClient();
        shadowOf(Looper.getMainLooper()).idle();

        YakkerLocation first = tracker.resolveLocation();
        assertEquals(47.609712, first.getLatitude(), 1e-5);
        assertEquals(-122.333187, first.getLongitude(), 1e-5);

        device.simulateLocation(fix(40.712834, -74.006015));
        shadowOf(Looper.getMainLooper()).idle();

        YakkerLocation moved = tracker.resolveLocation();
        assertEquals(40.712834, moved.getLatitude(), 1e-5);
        assertEquals(-74.006015, moved.getLongitude(), 1e-5);
        assertEquals(40.712834, LocationPrefs.loadLastLocation(RuntimeEnvironment.getApplication()).first, 1e-5);
    }

    private static Location fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        location.setAccuracy(5f);
        return location;
    }
}
