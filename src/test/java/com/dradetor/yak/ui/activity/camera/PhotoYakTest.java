package com.dradetor.yak.ui.activity.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Looper;
import android.view.TextureView;

import com.dradetor.yak.NetworkBridge;
import com.dradetor.yak.R;
import com.dradetor.yak.TeldaNex;
import com.dradetor.yak.ui.activity.ComposeActivity;
import com.dradetor.yak.ui.activity.MainActivity;
import com.dradetor.yak.ui.dialog.TakePictureOrSelectFromGalleryDialogFragment;
import com.dradetor.yak.ui.fragment.HomeFragment;
import com.teldanex.location.YakkerLocation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import testsupport.DeviceCamera;
import testsupport.Launcher;
import testsupport.MainLooper;
import testsupport.RawApi;
import testsupport.Screens;
import testsupport.ServerLog;
import testsupport.TeldaNexTestRunner;
import unnamed.Message2;
import unnamed.PrefsStore;

/**
 * A photo yak from the feed's photo control: the composer opens on the choice of a picture's source,
 * the photo picked from the gallery goes to the camera screen, which uploads it to the upload URL the
 * API stand-in hands out, and the text typed beside it is posted as a photo yak that the feed then
 * shows without a pull, and the nearby feed serves with that photo. After a launch, whose session
 * configuration says to use the app's own camera, composing with the camera opens that camera on the
 * device's camera; its shutter takes the picture that is then posted the same way.
 */
@RunWith(TeldaNexTestRunner.class)
@Config(application = TeldaNex.class, shadows = DeviceCamera.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoYakTest {

    private RawApi api;
    private NetworkBridge bridge;

    @Before
    public void setUp() throws Exception {
        api = RawApi.start();
        bridge = NetworkBridge.getInstance();
        api.signIn(RuntimeEnvironment.getApplication(), "photo-poster", 40.7128, -74.0060);
        PrefsStore.getInstance(RuntimeEnvironment.getApplication()).setFifthFlag(true);
    }

    @After
    public void tearDown() {
        api.stop();
    }

    @Test
    public void pickedPhotoIsUploadedAndPostedAsAPhotoYak() throws Exception {
        Application app = RuntimeEnvironment.getApplication();

        // The feed's photo control opens the composer on the choice of a picture's source.
        api.verify("photo-poster");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class))
                .setup().visible().get();
        final HomeFragment feed = Screens.shown(main, HomeFragment.class);
        MainLooper.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !feed.mListView.isLoading();
            }
        });
        feed.getView().findViewById(R.id.compose_photo_button).performClick();
        Intent composeIntent = Screens.started(main, ComposeActivity.class);
        ComposeActivity compose = Robolectric.buildActivity(ComposeActivity.class, composeIntent).setup().visible().get();
        Screens.shown(compose, TakePictureOrSelectFromGalleryDialogFragment.class).getDialog().findViewById(R.id.gallery).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(compose).getNextStartedActivityForResult();
        shadowOf(compose).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo(app, 64, 48))));
        Intent intent = Screens.started(compose, IntentCameraActivity.class);
        final IntentCameraActivity activity = Robolectric.buildActivity(IntentCameraActivity.class, intent).setup().get();
        MainLooper.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isUploading();
            }
        });

        activity.composer.setText("Sunset over the river");
        activity.composer.findViewById(R.id.sendMessageButton).performClick();
        MainLooper.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result goes back through the composer to the feed, which shows the yak without a pull.
        shadowOf(compose).receiveResult(intent, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(compose).getResultCode());
        shadowOf(main).receiveResult(composeIntent, Activity.RESULT_OK, shadowOf(compose).getResultIntent());
        MainLooper.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Screens.lists(feed, "Sunset over the river");
            }
        });

        Message2 posted = postedNearby("Sunset over the river");
        assertEquals(64, (int) posted.getImageWidth());
        assertEquals(48, (int) posted.getImageHeight());
        Bitmap served = served(posted);
        assertEquals(64, served.getWidth());
        assertEquals(Color.BLUE, nearest(served.getPixel(48, 12)));
    }

    @Test
    public void aPhotoTakenWithTheAppsCameraIsPostedAsAPhotoYak() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServerLog log = ServerLog.capture();
        try {
            api.verifyPhone("photo-poster", log);
        } finally {
            log.release();
        }
        DeviceCamera.install();
        Launcher.mainScreen();

        ComposeActivity compose = Robolectric.buildActivity(ComposeActivity.class,
                new ComposeActivity.IntentBuilder().setOpenCamera(true).createIntent(app)).setup().get();
        // The user allows what the screen asks for.
        ShadowActivity.PermissionsRequest asked = shadowOf(compose).getLastRequestedPermission();
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        compose.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[asked.requestedPermissions.length]);
        final CameraActivity camera = Robolectric.buildActivity(CameraActivity.class,
                shadowOf(compose).getNextStartedActivity()).setup().visible().get();
        // The screen's preview surface comes up.
        TextureView preview = camera.textureView;
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), preview.getWidth(),
                preview.getHeight());
        assertTrue(shadowOf(CameraActivity.getCamera(camera)).isPreviewing());

        camera.findViewById(R.id.take_photo_button).performClick();
        MainLooper.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return camera.isUploading();
            }
        });
        camera.composer.setText("Sunset at the pier");
        camera.composer.findViewById(R.id.sendMessageButton).performClick();
        MainLooper.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return camera.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());

        // The back camera's picture, turned upright: what it saw on the left is now at the top.
        Message2 posted = postedNearby("Sunset at the pier");
        assertEquals(48, (int) posted.getImageWidth());
        assertEquals(64, (int) posted.getImageHeight());
        Bitmap served = served(posted);
        assertEquals(Color.RED, nearest(served.getPixel(24, 8)));
        assertEquals(Color.BLUE, nearest(served.getPixel(24, 56)));
    }

    @Test
    public void aPhotoThatCannotBeUploadedIsNotPosted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        api.stop();

        Intent intent = new IntentCameraActivity.Builder()
                .withBooleanExtra(true)
                .withStringExtra(Uri.fromFile(photo(app, 64, 48)).toString())
                .setUseBuiltInCamera(false)
                .createIntent(app);
        final IntentCameraActivity activity = Robolectric.buildActivity(IntentCameraActivity.class, intent).setup().get();
        MainLooper.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !IntentCameraActivity.isAwaitingCapture(activity);
            }
        });
        assertFalse(activity.isUploading());
        assertFalse(activity.isPosting());

        activity.composer.setText("A photo that never arrived");
        activity.composer.findViewById(R.id.sendMessageButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.isPosting());
        assertFalse(activity.isFinishing());
    }

    /** The yak with that text in the nearby feed. */
    private Message2 postedNearby(String text) throws Exception {
        Message2 posted = null;
        for (Message2 message : bridge.createNearbyRequest(location(40.7130, -74.0062)).execute().getMessages()) {
            if (text.equals(message.getMessage())) {
                posted = message;
            }
        }
        assertNotNull(posted);
        return posted;
    }

    private static Bitmap served(Message2 posted) throws IOException {
        try (InputStream in = new URL(posted.getUrl()).openStream()) {
            return BitmapFactory.decodeStream(in);
        }
    }

    private static YakkerLocation location(double latitude, double longitude) {
        YakkerLocation location = new YakkerLocation("test");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    /** A photo whose left half is red and right half blue. */
    private static File photo(Application app, int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                bitmap.setPixel(x, y, x < width / 2 ? Color.RED : Color.BLUE);
            }
        }
        File file = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The pure colour a JPEG-compressed pixel comes from. */
    private static int nearest(int pixel) {
        return Color.red(pixel) > Color.blue(pixel) ? Color.RED : Color.BLUE;
    }
}
