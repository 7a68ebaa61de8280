package testsupport;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;

import com.dradetor.yak.ui.activity.MainActivity;
import com.dradetor.yak.ui.activity.SplashActivity;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The launch a user starts from the launcher, on a device whose location is on and allowed: the
 * launcher activity runs against the API stand-in until it opens the main screen.
 */
public final class Launcher {

    private Launcher() {
    }

    public static ActivityController<MainActivity> mainScreen() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setLocationEnabled(true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent started = null;
        long end = System.currentTimeMillis() + 20000;
        while (started == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            started = shadowOf(splash).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertNotNull(started);
        return Robolectric.buildActivity(MainActivity.class, started).setup();
    }
}
