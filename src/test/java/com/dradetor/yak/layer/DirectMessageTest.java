package com.dradetor.yak.layer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;

import com.calroto.sdk.LayerClient;
import com.calroto.sdk.exceptions.LayerException;
import com.calroto.sdk.internal.LayerEventSource;
import com.calroto.sdk.internal.service.LocalChatService;
import com.calroto.sdk.listeners.LayerAuthenticationListener;
import com.calroto.sdk.messaging.Conversation;
import com.calroto.sdk.messaging.Message;
import com.dradetor.yak.NetworkBridge;
import com.dradetor.yak.R;
import com.dradetor.yak.TeldaNex;

import localapi.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPendingIntent;

import unnamed.DeviceInfo;
import unnamed.MessageFormatter;
import unnamed.MessageNotifier;
import unnamed.PrefsStore;

/**
 * Direct messages between the app's own chat client (LayerManager, signed in through the app's API
 * stand-in) and a second client of the same chat service, as another user's device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TeldaNex.class)
public class DirectMessageTest {
    private static final String OTHER_USER = "other-device";

    private ApiServer server;
    private Application app;
    private LayerManager manager;
    private LayerClient mine;
    private LayerClient other;

    @Before
    public void signInBoth() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new ApiServer(app.getString(R.string.api_secret)).start(0);
        System.setProperty(DeviceInfo.API_URL_PROPERTY, server.getBaseUrl());
        NetworkBridge bridge = NetworkBridge.getInstance();
        assertTrue(bridge.createYakRequest("my-device").execute().isEnabled());
        PrefsStore.getInstance(app).setRawValue("my-device");

        manager = LayerManager.getPreferences();
        mine = manager.getClient();
        mine.authenticate();
        waitFor(new Condition() {
            @Override
            public boolean holds() {
                return mine.isAuthenticated();
            }
        });

        final LocalChatService service = ((LayerEventSource) mine).getService();
        other = newClientOfSameService(service);
        other.registerAuthenticationListener(new LayerAuthenticationListener() {
            @Override
            public void onAuthenticated(LayerClient client, String userId) {
            }

            @Override
            public void onDeauthenticated(LayerClient client) {
            }

            @Override
            public void onAuthenticationChallenge(LayerClient client, String nonce) {
                client.answerAuthenticationChallenge(LocalChatService.issueIdentityToken(OTHER_USER, nonce));
            }

            @Override
            public void onAuthenticationError(LayerClient client, LayerException e) {
            }
        });
        other.authenticate();
        waitFor(new Condition() {
            @Override
            public boolean holds() {
                return other.isAuthenticated();
            }
        });
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(DeviceInfo.API_URL_PROPERTY);
    }

    @Test
    public void textSentFromTheAppArrivesAtTheOtherUser() throws Exception {
        Conversation conversation = mine.newConversation(OTHER_USER);
        MessageNotifier sender = new MessageNotifier();
        sender.init(app, mine, manager.getIdentityStore());
        sender.setConversation(conversation);

        assertTrue(sender.sendPushNotification("Hi there", false, true));
        idle();

        assertEquals(1, other.getConversations().size());
        Conversation received = other.getConversations().get(0);
        Message last = received.getLastMessage();
        assertEquals("Hi there", MessageFormatter.format(app, last));
        assertEquals(mine.getAuthenticatedUserId(), last.getSender().getUserId());
        assertEquals(Integer.valueOf(1), received.getTotalUnreadMessageCount());
    }

    @Test
    public void aBlockedSendersMessageDoesNotArrive() throws Exception {
        Conversation toMe = other.newConversation(mine.getAuthenticatedUserId());
        toMe.send(other.newMessage(other.newMessagePart("first")));
        idle();
        assertEquals(1, mine.getConversations().size());

        manager.setUserBlocked(OTHER_USER, true);
        toMe.send(other.newMessage(other.newMessagePart("second")));
        idle();

        Conversation mineView = mine.getConversations().get(0);
        assertEquals("first", MessageFormatter.format(app, mineView.getLastMessage()));
        assertTrue(manager.isUserBlocked(OTHER_USER));
    }

    @Test
    public void aNewMessageRaisesTheNotificationThatOpensItsConversation() throws Exception {
        LocalChatService service = ((LayerEventSource) mine).getService();
        service.setPushIntent(LayerPushReceiver.getPushAction(), LayerPushReceiver.getMessageIdExtra());
        app.registerReceiver(new LayerPushReceiver(), new IntentFilter(LayerPushReceiver.getPushAction()));

        Conversation toMe = other.newConversation(mine.getAuthenticatedUserId());
        toMe.send(other.newMessage(other.newMessagePart("Are you there?")));
        idle();

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(notifications).getNotification(2);
        assertNotNull(notification);
        ShadowPendingIntent pending = shadowOf(notification.contentIntent);
        Intent opens = pending.getSavedIntent();
        Uri conversationId = opens.getParcelableExtra(LayerPushReceiver.PushNotifier.getConversationExtra());
        assertEquals(mine.getConversations().get(0).getId(), conversationId);
    }

    private LayerClient newClientOfSameService(LocalChatService service) {
        return LayerClient.newInstance(app, appIdOf(service), new LayerClient.Options());
    }

    private String appIdOf(LocalChatService service) {
        for (String appId : new String[]{unnamed.AppConfig3.getInstance().getSettings().layerAppId}) {
            if (LocalChatService.forApp(appId) == service) {
                return appId;
            }
        }
        throw new AssertionError("the app's chat service is not registered under its app id");
    }

    private interface Condition {
        boolean holds();
    }

    private static void waitFor(Condition condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.holds() && System.currentTimeMillis() < deadline) {
            idle();
            Thread.sleep(10);
        }
        assertTrue(condition.holds());
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
