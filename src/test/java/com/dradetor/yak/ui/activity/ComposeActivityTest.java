package com.dradetor.yak.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dradetor.yak.NetworkBridge;
import com.dradetor.yak.R;
import com.dradetor.yak.TeldaNex;
import com.dradetor.yak.ui.fragment.HomeFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.teldanex.location.YakkerLocation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import testsupport.MainLooper;
import testsupport.RawApi;
import testsupport.Screens;
import testsupport.TeldaNexTestRunner;
import unnamed.Message2;
import unnamed.PrefsStore;

/**
 * Writing a yak as the user does from a feed's compose button: the text goes into the full-screen
 * composer, the send action posts it, and the yak is then in the feed of that place (or of the herd
 * the composer was opened from). Text the composer does not take is not sent.
 */
@RunWith(TeldaNexTestRunner.class)
@Config(application = TeldaNex.class)
public class ComposeActivityTest {

    private static final String USER = "c0ffee00-2222-3333-4444-555566667777";
    private static final double LAT = 40.7128;
    private static final double LONG = -74.0060;

    private RawApi api;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        api = RawApi.start();
        api.signIn(app, USER, LAT, LONG);
        // A verified user posts without being sent to verification first.
        PrefsStore.getInstance(app).setFifthFlag(true);
    }

    @After
    public void tearDown() {
        api.stop();
    }

    private ComposeActivity open(Intent intent) {
        return Robolectric.buildActivity(ComposeActivity.class, intent).setup().visible().get();
    }

    private static void type(ComposeActivity activity, String text) {
        ComposeActivity.getTextComposer(activity).getEditText().setText(text);
    }

    private static void send(ComposeActivity activity) {
        shadowOf(activity).clickMenuItem(R.id.action_send);
    }

    private static void waitUntilFinished(final ComposeActivity activity) throws Exception {
        MainLooper.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    private static List<String> texts(Message2[] messages) {
        List<String> texts = new ArrayList<>();
        for (Message2 message : messages) {
            texts.add(message.getMessage());
        }
        return texts;
    }

    private static YakkerLocation here() {
        YakkerLocation location = new YakkerLocation("test");
        location.setLatitude(LAT);
        location.setLongitude(LONG);
        return location;
    }

    @Test
    public void aYakPostedIsSeenInTheFeedOfThePlace() throws Exception {
        api.verify(USER);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class))
                .setup().visible().get();
        final HomeFragment feed = Screens.shown(main, HomeFragment.class);
        // The feed's first load is over before anything is posted.
        MainLooper.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !feed.mListView.isLoading();
            }
        });
        feed.getView().findViewById(R.id.compose_button).performClick();
        Intent compose = Screens.started(main, ComposeActivity.class);
        ComposeActivity activity = open(compose);

        type(activity, "Sunset over the harbour tonight");
        send(activity);
        waitUntilFinished(activity);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        shadowOf(main).receiveResult(compose, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        MainLooper.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Screens.lists(feed, "Sunset over the harbour tonight");
            }
        });
    }

    @Test
    public void aYakComposedInAHerdGoesToThatHerd() throws Exception {
        ComposeActivity activity = open(new ComposeActivity.IntentBuilder()
                .setYakMessage("herd-riverside")
                .setChannelName("Riverside")
                .createIntent(app));

        type(activity, "Kayaks are out on the river");
        send(activity);
        waitUntilFinished(activity);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        JsonArray herdFeed = api.json("GET", "/api/getPeekMessages?userID=" + USER + "&peekID=herd-riverside", null)
                .getAsJsonArray("messages");
        assertEquals(1, herdFeed.size());
        assertEquals("Kayaks are out on the river", herdFeed.get(0).getAsJsonObject().get("message").getAsString());
        // A herd's yak is not in the feed of the place around it.
        assertFalse(texts(NetworkBridge.getInstance().createNearbyRequest(here()).execute().getMessages())
                .contains("Kayaks are out on the river"));
    }

    @Test
    public void anEmptyPostIsRefusedAndNothingIsSent() throws Exception {
        ComposeActivity activity = open(new ComposeActivity.IntentBuilder().createIntent(app));

        type(activity, "   ");
        send(activity);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.isFinishing());
        assertNull(activity.getProgressDialog());
        assertEquals(0, NetworkBridge.getInstance().createNearbyRequest(here()).execute().getMessages().length);
    }

    @Test
    public void oneCharacterIsTooShortAndTwoAreEnough() throws Exception {
        ComposeActivity activity = open(new ComposeActivity.IntentBuilder().createIntent(app));

        type(activity, "k");
        send(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        type(activity, "ok");
        send(activity);
        waitUntilFinished(activity);

        List<String> nearby = new ArrayList<>();
        for (JsonElement message : api.json("GET", "/api/yaks?userID=" + USER + "&lat=" + LAT + "&long=" + LONG, null)
                .getAsJsonArray("messages")) {
            nearby.add(message.getAsJsonObject().get("message").getAsString());
        }
        assertEquals(1, nearby.size());
        assertEquals("ok", nearby.get(0));
    }
}
