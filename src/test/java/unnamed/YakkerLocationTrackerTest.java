/*
 * A shadowed location manager feeds two GPS fixes, and the main looper is idled after each so that
 * work posted to it runs before the next resolve. The herd table is then filled and one entry is
 * flagged. One tracker from getInstance serves every step, so the steps must run in this order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.dradetor.yak.TeldaNex;
import com.dradetor.yak.data.db.helper.MyPeeksTableHelper;
import com.dradetor.yak.data.models.Herd;
import com.teldanex.location.YakkerLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.LinkedHashMap;

import testsupport.TeldaNexTestRunner;

/**
 * The location every feed request is sent with follows the device's location: the tracker connects
 * its location client, asks for updates, and resolves to the newest fix, unless a herd in the herd
 * table is flagged as the override.
 */
@RunWith(TeldaNexTestRunner.class)
@Config(application = TeldaNex.class)
public class YakkerLocationTrackerTest {

    @Test
    public void feedLocationFollowsTheDeviceOrTheOverrideHerd() {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        ShadowLocationManager device = shadowOf(manager);
        // The fixes below are built for the GPS provider, so that provider is switched on before
        // the first one is simulated.
        device.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        device.simulateLocation(fix(47.609712, -122.333187));

        YakkerLocationTracker tracker = YakkerLocationTracker.getInstance();
        tracker.connectClient();
        // Idling runs whatever the connect and the simulated fix posted to the main looper, so
        // that work is done before the first resolve.
        shadowOf(Looper.getMainLooper()).idle();

        YakkerLocation first = tracker.resolveLocation();
        assertEquals(47.609712, first.getLatitude(), 1e-5);
        assertEquals(-122.333187, first.getLongitude(), 1e-5);

        // The second fix is far from the first. The looper is idled again so this fix is delivered
        // before the next resolve.
        device.simulateLocation(fix(40.712834, -74.006015));
        shadowOf(Looper.getMainLooper()).idle();

        YakkerLocation moved = tracker.resolveLocation();
        assertEquals(40.712834, moved.getLatitude(), 1e-5);
        assertEquals(-74.006015, moved.getLongitude(), 1e-5);
        // The newest fix is also kept in the location preferences, and the first value of the
        // stored pair is checked against its latitude.
        assertEquals(40.712834, LocationPrefs.loadLastLocation(RuntimeEnvironment.getApplication()).first, 1e-5);

        LinkedHashMap<String, Herd> saved = new LinkedHashMap<>();
        for (Herd herd : new Herd[]{Herd.create("Riverside", "45.5120", "-122.6700"), Herd.create("Old Town", "45.5240", "-122.6710")}) {
            saved.put(herd.getId(), herd);
        }
        MyPeeksTableHelper.replaceMyHerdsWith(saved);
        for (Herd herd : MyPeeksTableHelper.getMyHerds().values()) {
            if ("Old Town".equals(herd.getName())) {
                MyPeeksTableHelper.setCurrentDebugPeek(herd);
            }
        }
        YakkerLocation overridden = tracker.resolveLocation();
        // The herd latitudes differ by 0.012, more than the 1e-3 tolerance, so only Old Town
        // passes this check. The longitudes are 0.001 apart, which is within the tolerance, so
        // they alone would not tell the two herds apart.
        assertEquals(45.5240, overridden.getLatitude(), 1e-3);
        assertEquals(-122.6710, overridden.getLongitude(), 1e-3);
    }

    private static Location fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        // Provider, wall-clock time, elapsed-realtime time and accuracy are all set, since Android
        // treats a Location that lacks any of them as incomplete.
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        location.setAccuracy(5f);
        return location;
    }
}
