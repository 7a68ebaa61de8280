package com.dradetor.yak.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calroto.sdk.LayerClient;
import com.calroto.sdk.messaging.Conversation;
import com.dradetor.yak.R;
import com.dradetor.yak.TeldaNex;
import com.dradetor.yak.layer.ConversationActivity;
import com.dradetor.yak.layer.LayerManager;
import com.dradetor.yak.managers.ProfileManager;
import com.dradetor.yak.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Rule;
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
import testsupport.Screens;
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

    @Rule
    public final RawApi api = new RawApi();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ChatUsers.awaitConfiguration();
    }

    @Test
    public void theOpenMessagesTabSignsInShowsANewConversationWithItsBadgeAndOpensIt() throws Exception {
        String me = "me-" + UUID.randomUUID();
        String other = "other-" + UUID.randomUUID();
        api.signIn(app, me, LAT, LONG);
        api.register(other, LAT, LONG);
        // The user has a handle, on the server and on this device, and has it turned on.
        api.handle(me, "Wanderer");
        ProfileManager.getPreferences().setStoredName("Wanderer");
        PrefsStore.getInstance(app).setHandleEnabled(true);
        LayerClient otherClient = ChatUsers.signIn(app, other);

        ChatUsers.newManager();
        final MainActivity activity = Launcher.mainScreen().get();
        Screens.tab(activity, 2);
        final MessagesFragment messages = Screens.shown(activity, MessagesFragment.class);
        // With a handle, the app signs in to chat by itself once the chat client connects.
        final TextView title = (TextView) messages.getView().findViewById(R.id.messages_state_title);
        MainLooper.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return title.isShown() && app.getString(R.string.chat_empty_title).equals(title.getText().toString());
            }
        });

        // The other user's device writes while the tab is open.
        Conversation toMe = ChatUsers.startConversation(otherClient, "Traveller", me, "Saw your yak about the fountain");
        final RecyclerView list = (RecyclerView) messages.getView().findViewById(R.id.conversations_list);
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
        Intent opened = Screens.started(activity, ConversationActivity.class);
        assertEquals(toMe.getId(), opened.getParcelableExtra(MessagesConversationListener.getConversationExtra()));
        assertTrue(LayerManager.getPreferences().isAuthenticated());
    }
}
