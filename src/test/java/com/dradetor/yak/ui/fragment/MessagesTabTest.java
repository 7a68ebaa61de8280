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
import android.widget.Button;
import android.widget.TextView;

import com.calroto.sdk.LayerClient;
import com.calroto.sdk.exceptions.LayerException;
import com.calroto.sdk.internal.service.LocalChatService;
import com.calroto.sdk.listeners.LayerAuthenticationListener;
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
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.UUID;
import java.util.concurrent.Callable;

import testsupport.MainLooper;
import testsupport.RawApi;
import testsupport.TeldaNexTestRunner;
import unnamed.AppConfig3;
import unnamed.MessagesConversationListener;
import unnamed.PrefsStore;
import unnamed.SessionStore;

/**
 * The Messages tab as a user with a handle reaches it: the tab, the sign-in to chat, the
 * conversation list with its unread mark and the tab's badge, and a tap that opens the
 * conversation.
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
        // The chat app id comes with the app's configuration; a poll an earlier test started may
        // never have been answered, so its flag is cleared first.
        final SessionStore store = SessionStore.getInstance();
        if (store.isExpired()) {
            Field listening = SessionStore.class.getDeclaredField("listening");
            listening.setAccessible(true);
            listening.set(store, false);
        }
        MainLooper.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                AppConfig3.getInstance();
                return !store.isExpired();
            }
        });
        // The chat manager is the app's one instance; a new one binds it to this test's app.
        Field instance = LayerManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void tearDown() {
        api.stop();
    }

    @Test
    public void theMessagesTabSignsInListsTheUnreadConversationAndOpensIt() throws Exception {
        String me = "me-" + UUID.randomUUID();
        final String other = "other-" + UUID.randomUUID();
        api.signIn(app, me, LAT, LONG);
        api.register(other, LAT, LONG);
        // The user has a handle and has it turned on.
        ProfileManager.getPreferences().setStoredName("Wanderer");
        PrefsStore.getInstance(app).setHandleEnabled(true);

        // The other user's device writes first.
        final LayerClient otherClient = LayerClient.newInstance(app, AppConfig3.getInstance().getSettings().sessionId, new LayerClient.Options());
        otherClient.registerAuthenticationListener(new LayerAuthenticationListener() {
            @Override
            public void onAuthenticated(LayerClient client, String userId) {
            }

            @Override
            public void onDeauthenticated(LayerClient client) {
            }

            @Override
            public void onAuthenticationChallenge(LayerClient client, String nonce) {
                client.answerAuthenticationChallenge(LocalChatService.issueIdentityToken(other, nonce));
            }

            @Override
            public void onAuthenticationError(LayerClient client, LayerException e) {
            }
        });
        otherClient.authenticate();
        MainLooper.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return otherClient.isAuthenticated();
            }
        });
        Conversation toMe = otherClient.newConversation(me);
        toMe.send(otherClient.newMessage(otherClient.newMessagePart("Saw your yak about the fountain")));

        final MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        ((ViewGroup) MainActivity.getTabLayout(activity).getChildAt(0)).getChildAt(2).performClick();
        final MessagesFragment messages = messagesFragment(activity);
        assertNotNull(messages);
        View view = messages.getView();
        final Button action = (Button) view.findViewById(2131755343);
        for (int i = 0; i < 20; i++) { org.robolectric.shadows.ShadowLooper.idleMainLooper(); Thread.sleep(50); }
        Field st = MessagesFragment.class.getDeclaredField("state"); st.setAccessible(true);
        LayerManager lm = LayerManager.getPreferences(); System.out.println("DEBUG lm req=" + lm.isAuthRequested() + " authing=" + lm.isAuthenticating() + " started=" + lm.isStarted() + " conn=" + lm.isConnected() + " authd=" + lm.isAuthenticated() + " loaded=" + lm.isLoaded() + " cconn=" + lm.getClient().isConnected());
        System.out.println("DEBUG state=" + st.get(messages) + " shown=" + action.isShown() + " vis=" + action.getVisibility() + " added=" + messages.isAdded() + " detached=" + messages.isDetached() + " resumed=" + messages.isResumed() + " pager=" + ((android.support.v4.view.ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem() + " viewshown=" + view.isShown() + " parent=" + view.getParent());
        MainLooper.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return action.isShown();
            }
        });
        action.performClick();

        final RecyclerView list = (RecyclerView) view.findViewById(2131755338);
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
