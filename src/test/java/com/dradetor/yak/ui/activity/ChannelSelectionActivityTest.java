package com.dradetor.yak.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dradetor.yak.R;
import com.dradetor.yak.TeldaNex;
import com.dradetor.yak.data.models.Channel;
import com.google.gson.JsonArray;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import testsupport.MainLooper;
import testsupport.RawApi;
import testsupport.TeldaNexTestRunner;
import unnamed.PrefsStore;

/**
 * Picking the channel of a post from the home feed's composer, with the client configuration's
 * defaults: the send action opens the channel screen, the public channel is picked and sent, and the
 * post goes out on that channel. (The other channels are the herds of a server group whose key is
 * kept encoded, so the API stand-in can't list them.)
 */
@RunWith(TeldaNexTestRunner.class)
@Config(application = TeldaNex.class)
public class ChannelSelectionActivityTest {

    private static final String USER = "c0ffee00-5555-6666-7777-88889999aaaa";
    private static final double LAT = 41.8781;
    private static final double LONG = -87.6298;

    private RawApi api;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        api = RawApi.start();
        api.signIn(app, USER, LAT, LONG);
        PrefsStore.getInstance(app).setFifthFlag(true);
    }

    @After
    public void tearDown() {
        api.stop();
    }

    @Test
    public void aPostFromTheHomeFeedGoesOutOnTheChannelPicked() throws Exception {
        final ComposeActivity compose = Robolectric.buildActivity(ComposeActivity.class,
                new ComposeActivity.IntentBuilder().setReply(true).createIntent(app)).setup().visible().get();
        ComposeActivity.getTextComposer(compose).getEditText().setText("Deep dish or tavern style?");
        shadowOf(compose).clickMenuItem(R.id.action_send);

        ShadowActivity.IntentForResult picker = shadowOf(compose).getNextStartedActivityForResult();
        assertNotNull(picker);
        assertEquals(ChannelSelectionActivity.class.getName(), picker.intent.getComponent().getClassName());
        ChannelSelectionActivity channels = Robolectric.buildActivity(ChannelSelectionActivity.class, picker.intent)
                .setup().visible().get();
        RecyclerView list = (RecyclerView) channels.findViewById(R.id.my_recycler_view);
        View publicChannel = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.channel_name);
            if (name != null && app.getString(R.string.public_herd).equals(name.getText().toString())) {
                publicChannel = list.getChildAt(i);
            }
        }
        assertNotNull(publicChannel);
        publicChannel.performClick();
        list.getChildAt(list.getChildCount() - 1).findViewById(R.id.send).performClick();
        assertTrue(channels.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(channels).getResultCode());

        shadowOf(compose).receiveResult(picker.intent, shadowOf(channels).getResultCode(), shadowOf(channels).getResultIntent());
        MainLooper.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return compose.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(compose).getResultCode());
        JsonArray channelFeed = api.json("GET", "/api/getPeekMessages?userID=" + USER + "&peekID="
                + RawApi.encode(Channel.createDefault().getChannelKey()), null).getAsJsonArray("messages");
        assertEquals(1, channelFeed.size());
        assertEquals("Deep dish or tavern style?", channelFeed.get(0).getAsJsonObject().get("message").getAsString());
    }
}
