package testsupport;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;

import com.dradetor.yak.data.db.helper.MyPeeksTableHelper;
import com.dradetor.yak.data.models.Herd;
import com.dradetor.yak.ui.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.LinkedHashMap;

/**
 * The app as a user starts it, from the launcher or a notification's tap: the activity the intent
 * names, then each activity it starts in turn, until a screen of the wanted type shows.
 */
public final class Launcher {

    private Launcher() {
    }

    /** A device with location on, where the user has let the app use it. */
    public static void allowLocation(Application app) {
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setLocationEnabled(true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Herds the user saved on this device earlier, in the herd table. */
    public static void savedHerds(Herd... herds) {
        LinkedHashMap<String, Herd> saved = new LinkedHashMap<>();
        for (Herd herd : herds) {
            saved.put(herd.getId(), herd);
        }
        MyPeeksTableHelper.replaceMyHerdsWith(saved);
    }

    /** The launcher's intent for the app. */
    public static Intent launcher(Application app) {
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** The launch from the launcher, with location on and allowed, through to the main screen. */
    public static ActivityController<MainActivity> mainScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        allowLocation(app);
        return follow(launcher(app), MainActivity.class);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> follow(Intent intent, Class<T> until) throws Exception {
        ActivityController<? extends Activity> current = start(intent);
        long deadline = System.currentTimeMillis() + 20000;
        while (!until.isInstance(current.get()) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(current.get()).getNextStartedActivity();
            if (next != null) {
                current = start(next);
            } else {
                Thread.sleep(20);
            }
        }
        assertTrue("stopped at " + current.get().getClass().getName(), until.isInstance(current.get()));
        return (ActivityController<T>) current;
    }

    private static ActivityController<? extends Activity> start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup();
    }
}
