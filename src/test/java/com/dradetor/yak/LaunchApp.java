package com.dradetor.yak;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import com.dradetor.yak.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import localapi.ApiServer;
import testsupport.DeviceCamera;
import testsupport.Launcher;
import testsupport.TeldaNexTestRunner;
import unnamed.DeviceInfo;
import unnamed.LocationPrefs;
import unnamed.PrefsStore;

/**
 * Starts the app as a user does, with Robolectric as the device (located, and with a camera): the
 * API stand-in runs on this machine with a few yaks posted nearby, the launcher activity starts,
 * every activity it starts is followed until the main screen shows, and then the screen is written
 * to target/launch/ as a PNG. Not a test; run it by name:
 * mvn -B test -Dtest=LaunchApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(TeldaNexTestRunner.class)
@Config(application = TeldaNex.class, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
    private static final double LATITUDE = 40.7128;
    private static final double LONGITUDE = -74.0060;

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApiServer server = new ApiServer(app.getString(R.string.api_secret)).start(0);
        System.setProperty(DeviceInfo.API_URL_PROPERTY, server.getBaseUrl());
        System.out.println("API stand-in: " + server.getBaseUrl());
        try {
            placeDevice(app);
            postNearby("Free coffee at the corner cart until noon", "Anyone else hear that thunder?",
                    "Lost a blue scarf on the 2 train");
            // This device starts unregistered, as on a first launch where the user allowed location.
            PrefsStore.getInstance(app).setRawValue("");
            Activity screen = Launcher.follow(Launcher.launcher(app), MainActivity.class).get();
            settle();
            File png = new File("target/launch/main-screen.png");
            write(screen, png);
            System.out.println("Main screen: " + png.getAbsolutePath());
        } finally {
            server.stop();
            System.clearProperty(DeviceInfo.API_URL_PROPERTY);
        }
    }

    private static void placeDevice(Application app) {
        Launcher.allowLocation(app);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(LATITUDE);
        fix.setLongitude(LONGITUDE);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        LocationPrefs.saveLastLocation(LATITUDE, LONGITUDE, app);
        DeviceCamera.install();
    }

    /**
     * Another user registers and posts, through the app's own signed requests.
     */
    private static void postNearby(String... messages) throws Exception {
        NetworkBridge bridge = NetworkBridge.getInstance();
        bridge.createRegisterUserRequest("neighbour-device").execute();
        PrefsStore.getInstance(RuntimeEnvironment.getApplication()).setRawValue("neighbour-device");
        for (String message : messages) {
            bridge.createYakPostRequest(message, null, false, LATITUDE, LONGITUDE, false).execute();
        }
    }

    /**
     * Lets the screen load what it asks the API for.
     */
    private static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    private static void write(Activity screen, File png) throws Exception {
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
