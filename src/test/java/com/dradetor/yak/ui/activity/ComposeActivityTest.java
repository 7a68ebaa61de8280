package com.dradetor.yak.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dradetor.yak.R;
import com.dradetor.yak.TeldaNex;
import com.dradetor.yak.data.models.Herd;
import com.dradetor.yak.ui.activity.camera.CameraActivity;
import com.dradetor.yak.ui.fragment.BaseYakFragment;
import com.google.gson.JsonArray;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import testsupport.DeviceCamera;
import testsupport.Launcher;
import testsupport.MainLooper;
import testsupport.RawApi;
import testsupport.Screens;
import testsupport.TeldaNexTestRunner;
import unnamed.PrefsStore;

/**
 * Writing a yak as the user does from a herd's feed, reached from the launcher through the herds tab:
 * the compose control opens the full-screen composer, where text it does not take (blank, or one
 * character) is not sent, the send action posts the yak to that herd, and the herd's feed shows it
 * without a pull. Nothing goes to the feed of the place around it. On a device with a camera the
 * composer's camera button asks for the camera and, once allowed, opens the app's camera. (From the
 * home feed the composer asks for a channel first: ChannelSelectionActivityTest.)
 */
@RunWith(TeldaNexTestRunner.class)
@Config(application = TeldaNex.class)
public class ComposeActivityTest {

    private static final String USER = "c0ffee00-2222-3333-4444-555566667777";
    private static final double LAT = 40.7128;
    private static final double LONG = -74.0060;

    @Rule
    public final RawApi api = new RawApi();
    private Application app;
    private Herd riverside;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        api.signIn(app, USER, LAT, LONG);
        // A verified user posts without being sent to verification first.
        PrefsStore.getInstance(app).setFifthFlag(true);
        api.verify(USER);
        // A herd the user saved earlier.
        riverside = Herd.create("Riverside", null, null);
        Launcher.savedHerds(riverside);
    }

    private static void send(ComposeActivity activity, String text) {
        ComposeActivity.getTextComposer(activity).getEditText().setText(text);
        shadowOf(activity).clickMenuItem(R.id.action_send);
    }

    private JsonArray messages(String path) throws Exception {
        return api.json("GET", path, null).getAsJsonArray("messages");
    }

    @Test
    public void aYakComposedInAHerdsFeedIsPostedThereAndShownWithoutAPull() throws Exception {
        PagerDetailActivity herdScreen = Screens.herdFeed(Launcher.mainScreen().get(), "Riverside");
        final BaseYakFragment feed = (BaseYakFragment) herdScreen.getCurrentFragment();

        feed.getView().findViewById(R.id.compose_button).performClick();
        Intent composing = Screens.started(herdScreen, ComposeActivity.class);
        ComposeActivity compose = Robolectric.buildActivity(ComposeActivity.class, composing).setup().visible().get();
        send(compose, "   ");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(compose.isFinishing());
        assertNull(compose.getProgressDialog());
        send(compose, "k");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(compose.isFinishing());
        String herdFeed = "/api/getPeekMessages?userID=" + USER + "&peekID=" + RawApi.encode(riverside.getId());
        assertEquals(0, messages(herdFeed).size());

        send(compose, "ok");
        Screens.finished(compose);
        assertEquals(Activity.RESULT_OK, shadowOf(compose).getResultCode());
        Screens.result(herdScreen, composing, compose);
        MainLooper.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Screens.lists(feed, "ok");
            }
        });
        assertEquals(1, messages(herdFeed).size());
        assertEquals("ok", messages(herdFeed).get(0).getAsJsonObject().get("message").getAsString());
        assertEquals(0, messages("/api/yaks?userID=" + USER + "&lat=" + LAT + "&long=" + LONG).size());
    }

    @Test
    public void theComposersCameraButtonOpensTheCameraOnceTheUserAllowsIt() throws Exception {
        DeviceCamera.install();
        api.handle(USER, "riverwalker");
        PagerDetailActivity herdScreen = Screens.herdFeed(Launcher.mainScreen().get(), "Riverside");
        ((BaseYakFragment) herdScreen.getCurrentFragment()).getView().findViewById(R.id.compose_button).performClick();
        ComposeActivity compose = Robolectric.buildActivity(ComposeActivity.class,
                Screens.started(herdScreen, ComposeActivity.class)).setup().visible().get();

        // Posting anonymously, which a user with a handle can choose, brings up the composer's bottom bar.
        compose.findViewById(R.id.anonymousSwitch).performClick();
        View camera = compose.findViewById(R.id.text_composer_secondary_action);
        assertTrue(camera.isShown());
        camera.performClick();
        // The user allows what the screen asks for.
        ShadowActivity.PermissionsRequest asked = shadowOf(compose).getLastRequestedPermission();
        assertNotNull("the camera button asked for nothing", asked);
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        compose.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[asked.requestedPermissions.length]);
        assertNotNull(Screens.started(compose, CameraActivity.class));
    }
}
