package com.dradetor.yak.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calroto.sdk.LayerClient;
import com.calroto.sdk.messaging.Conversation;
import com.dradetor.yak.R;
import com.dradetor.yak.TeldaNex;
import com.dradetor.yak.layer.ConversationActivity;
import com.dradetor.yak.layer.LayerManager;
import com.dradetor.yak.managers.ProfileManager;
import com.dradetor.yak.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.UUID;
import java.util.concurrent.Callable;

import testsupport.ChatUsers;
import testsupport.Launcher;
import testsupport.MainLooper;
import testsupport.RawApi;
import testsupport.TeldaNexTestRunner;
import unnamed.MessagesConversationListener;
import unnamed.PrefsStore;

/**
 * The Messages tab as a user with a handle reaches it from the launcher: the tab, the sign-in to
 * chat, a conversation another user starts while the tab is open, listed with its unread mark and
 * the tab's badge, and a tap that opens the conversation.
 */
@RunWith(TeldaNexTestRunner.class)
@Config(application = TeldaNex.class)
public class MessagesTabTest {

    private static final double LAT = 47.6097;
    private static final double LONG = -122.3331;

    private RawApi api;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        api = RawApi.start();
        ChatUsers.awaitConfiguration();
    }

    @After
    public void tearDown() {
        api.stop();
    }

    @Test
    public void theOpenMessagesTabSignsInShowsANewConversationWithItsBadgeAndOpensIt() throws Exception {
        String me = "me-" + UUID.randomUUID();
        String other = "other-" + UUID.randomUUID();
        api.signIn(app, me, LAT, LONG);
        api.register(other, LAT, LONG);
        // The user has a handle, on the server and on this device, and has it turned on.
        api.call("POST", "/v1/user/" + me + "/nickname/Wanderer", "");
        ProfileManager.getPreferences().setStoredName("Wanderer");
        PrefsStore.getInstance(app).setHandleEnabled(true);
        LayerClient otherClient = ChatUsers.signIn(app, other);

        ChatUsers.newManager();
        Launcher.allowLocation(app);
        final MainActivity activity = Launcher.follow(Launcher.launcher(app), MainActivity.class).get();
        ((ViewGroup) MainActivity.getTabLayout(activity).getChildAt(0)).getChildAt(2).performClick();
        final MessagesFragment messages = messagesFragment(activity);
        assertNotNull(messages);
        // With a handle, the app signs in to chat by itself once the chat client connects.
        final TextView title = (TextView) messages.getView().findViewById(2131755342);
        MainLooper.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return title.isShown() && app.getString(R.string.chat_empty_title).equals(title.getText().toString());
            }
        });

        // The other user's device writes while the tab is open.
        Conversation toMe = ChatUsers.startConversation(otherClient, "Traveller", me, "Saw your yak about the fountain");
        final RecyclerView list = (RecyclerView) messages.getView().findViewById(2131755338);
        MainLooper.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.isShown() && list.getChildCount() == 1;
            }
        });
        View row = list.getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.unreadIndicator).getVisibility());
        assertEquals("Saw your yak about the fountain", ((TextView) row.findViewById(R.id.lastMessage)).getText().toString());
        MainLooper.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                TextView badge = MainActivity.getTabLayout(activity).getBadgeView(2);
                return badge.isShown() && "1".equals(badge.getText().toString());
            }
        });

        row.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        while (opened != null && !ConversationActivity.class.getName().equals(opened.getComponent().getClassName())) {
            opened = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(opened);
        assertEquals(toMe.getId(), opened.getParcelableExtra(MessagesConversationListener.getConversationExtra()));
        assertTrue(LayerManager.getPreferences().isAuthenticated());
    }

    private static MessagesFragment messagesFragment(MainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MessagesFragment) {
                return (MessagesFragment) fragment;
            }
        }
        return null;
    }
}
