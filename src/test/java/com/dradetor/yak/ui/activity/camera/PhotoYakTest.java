package com.dradetor.yak.ui.activity.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.view.TextureView;

import com.dradetor.yak.R;
import com.dradetor.yak.TeldaNex;
import com.dradetor.yak.data.models.Herd;
import com.dradetor.yak.ui.activity.ComposeActivity;
import com.dradetor.yak.ui.activity.PagerDetailActivity;
import com.dradetor.yak.ui.fragment.BaseYakFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Rule;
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
import testsupport.TeldaNexTestRunner;
import unnamed.PrefsStore;

/**
 * A photo yak from a herd feed's photo control, after a launch whose session configuration says to
 * use the app's own camera: the composer opens that camera on the device's camera, its shutter takes
 * the picture, which is uploaded to the upload URL the API stand-in hands out, and the text typed
 * beside it is posted as a photo yak that the feed then shows without a pull, and the herd's feed
 * serves with that photo. (The home feed's photo control goes the same way, through the channel
 * picker of ChannelSelectionActivityTest first, to a channel that the home feed doesn't list.)
 */
@RunWith(TeldaNexTestRunner.class)
@Config(application = TeldaNex.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoYakTest {

    @Rule
    public final RawApi api = new RawApi();
    private Herd pier;

    @Before
    public void setUp() throws Exception {
        api.signIn(RuntimeEnvironment.getApplication(), "photo-poster", 40.7128, -74.0060);
        PrefsStore.getInstance(RuntimeEnvironment.getApplication()).setFifthFlag(true);
        pier = Herd.create("Pier 17", null, null);
        Launcher.savedHerds(pier);
    }

    @Test
    public void aPhotoTakenFromAFeedsPhotoControlIsPostedAndShownInTheFeed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        api.verify("photo-poster");
        DeviceCamera.install();
        PagerDetailActivity main = Screens.herdFeed(Launcher.mainScreen().get(), "Pier 17");
        final BaseYakFragment feed = (BaseYakFragment) main.getCurrentFragment();

        feed.getView().findViewById(R.id.compose_photo_button).performClick();
        Intent composing = Screens.started(main, ComposeActivity.class);
        ComposeActivity compose = Robolectric.buildActivity(ComposeActivity.class, composing).setup().get();
        // The user allows what the screen asks for.
        ShadowActivity.PermissionsRequest asked = shadowOf(compose).getLastRequestedPermission();
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        compose.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[asked.requestedPermissions.length]);
        Intent shooting = Screens.started(compose, CameraActivity.class);
        final CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, shooting).setup().visible().get();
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
        Screens.finished(camera);
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        // The result goes back through the composer to the feed, which shows the yak without a pull.
        Screens.result(compose, shooting, camera);
        assertEquals(Activity.RESULT_OK, shadowOf(compose).getResultCode());
        Screens.result(main, composing, compose);
        MainLooper.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Screens.lists(feed, "Sunset at the pier");
            }
        });

        // The back camera's picture, turned upright: what it saw on the left is now at the top.
        JsonArray herdFeed = api.json("GET", "/api/getPeekMessages?userID=photo-poster&peekID=" + RawApi.encode(pier.getId()),
                null).getAsJsonArray("messages");
        assertEquals(1, herdFeed.size());
        JsonObject posted = herdFeed.get(0).getAsJsonObject();
        assertEquals("Sunset at the pier", posted.get("message").getAsString());
        assertEquals(48, posted.get("imageWidth").getAsInt());
        assertEquals(64, posted.get("imageHeight").getAsInt());
        Bitmap served;
        try (InputStream in = new URL(posted.get("url").getAsString()).openStream()) {
            served = BitmapFactory.decodeStream(in);
        }
        assertEquals(Color.RED, nearest(served.getPixel(24, 8)));
        assertEquals(Color.BLUE, nearest(served.getPixel(24, 56)));
    }

    /** The pure colour a JPEG-compressed pixel comes from. */
    private static int nearest(int pixel) {
        return Color.red(pixel) > Color.blue(pixel) ? Color.RED : Color.BLUE;
    }
}
