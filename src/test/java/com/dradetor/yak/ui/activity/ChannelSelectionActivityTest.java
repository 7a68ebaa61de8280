package com.dradetor.yak.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.dradetor.yak.R;
import com.dradetor.yak.TeldaNex;
import com.dradetor.yak.ui.fragment.HomeFragment;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import testsupport.Launcher;
import testsupport.MainLooper;
import testsupport.RawApi;
import testsupport.Screens;
import testsupport.TeldaNexTestRunner;
import unnamed.PrefsStore;

/**
 * Picking the channel of a post written from the home feed's compose control, after a launch with the
 * client configuration's defaults: the composer's send action opens the channel screen, the public
 * channel is picked and sent, and the composer hands the post back to the feed, which shows it. (The other channels are the herds of a server group whose key is kept encoded, so the
 * API stand-in can't list them.)
 */
@RunWith(TeldaNexTestRunner.class)
@Config(application = TeldaNex.class)
public class ChannelSelectionActivityTest {

    private static final String USER = "c0ffee00-5555-6666-7777-88889999aaaa";
    private static final double LAT = 41.8781;
    private static final double LONG = -87.6298;

    @Rule
    public final RawApi api = new RawApi();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        api.signIn(app, USER, LAT, LONG);
        PrefsStore.getInstance(app).setFifthFlag(true);
        api.verify(USER);
    }

    @Test
    public void aPostFromTheHomeFeedGoesOutOnTheChannelPicked() throws Exception {
        MainActivity main = Launcher.mainScreen().get();
        final HomeFragment feed = Screens.homeFeed(main);
        feed.getView().findViewById(R.id.compose_button).performClick();
        Intent composing = Screens.started(main, ComposeActivity.class);
        ComposeActivity compose = Robolectric.buildActivity(ComposeActivity.class, composing).setup().visible().get();
        ComposeActivity.getTextComposer(compose).getEditText().setText("Deep dish or tavern style?");
        shadowOf(compose).clickMenuItem(R.id.action_send);

        Intent picking = Screens.started(compose, ChannelSelectionActivity.class);
        ChannelSelectionActivity channels = Robolectric.buildActivity(ChannelSelectionActivity.class, picking)
                .setup().visible().get();
        RecyclerView list = (RecyclerView) channels.findViewById(R.id.my_recycler_view);
        Screens.row(list, R.id.channel_name, app.getString(R.string.public_herd)).performClick();
        list.getChildAt(list.getChildCount() - 1).findViewById(R.id.send).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(channels).getResultCode());
        Screens.result(compose, picking, channels);
        Screens.finished(compose);
        assertEquals(Activity.RESULT_OK, shadowOf(compose).getResultCode());
        Screens.result(main, composing, compose);

        // A post on the public channel is a yak for everyone around: the feed shows it without a pull.
        MainLooper.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Screens.lists(feed, "Deep dish or tavern style?");
            }
        });
    }
}
