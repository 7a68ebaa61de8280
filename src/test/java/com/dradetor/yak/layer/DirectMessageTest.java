package com.dradetor.yak.layer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.calroto.sdk.LayerClient;
import com.calroto.sdk.internal.LayerEventSource;
import com.calroto.sdk.messaging.Conversation;
import com.calroto.sdk.messaging.Message;
import com.calroto.sdk.messaging.MessageOptions;
import com.calroto.sdk.messaging.PushNotificationPayload;
import com.dradetor.yak.NetworkBridge;
import com.dradetor.yak.R;
import com.dradetor.yak.TeldaNex;
import com.squareup.picasso.Picasso;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;

import localapi.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import testsupport.ChatUsers;
import testsupport.Launcher;
import testsupport.MainLooper;
import testsupport.TeldaNexTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import unnamed.DeviceInfo;
import unnamed.MessageFormatter;
import unnamed.MessageNotifier;
import unnamed.MessagesConversationListener;
import unnamed.PhotoCaptureRequest;
import unnamed.PrefsStore;

/**
 * Direct messages between the app's own chat client (LayerManager, signed in through the app's API
 * stand-in) and a second client of the same chat service, as another user's device.
 */
@RunWith(TeldaNexTestRunner.class)
@Config(application = TeldaNex.class)
public class DirectMessageTest {
    private ApiServer server;
    private Application app;
    private LayerManager manager;
    private LayerClient mine;
    private LayerClient other;
    private String otherUser;

    @Before
    public void signInBoth() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new ApiServer(app.getString(R.string.api_secret)).start(0);
        System.setProperty(DeviceInfo.API_URL_PROPERTY, server.getBaseUrl());
        ChatUsers.awaitConfiguration();
        // Fresh users each time: the chat service of the app id lives as long as the JVM.
        String myUser = "me-" + UUID.randomUUID();
        otherUser = "other-" + UUID.randomUUID();
        NetworkBridge bridge = NetworkBridge.getInstance();
        assertTrue(bridge.createYakRequest(otherUser).execute().isEnabled());
        assertTrue(bridge.createYakRequest(myUser).execute().isEnabled());
        PrefsStore.getInstance(app).setRawValue(myUser);

        manager = ChatUsers.newManager();
        mine = manager.getClient();
        mine.authenticate();
        waitFor(new Condition() {
            @Override
            public boolean holds() {
                return mine.isAuthenticated();
            }
        });
        assertEquals(myUser, mine.getAuthenticatedUserId());

        other = ChatUsers.signIn(app, otherUser);
        assertTrue(((LayerEventSource) other).getService() == ((LayerEventSource) mine).getService());
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        System.clearProperty(DeviceInfo.API_URL_PROPERTY);
        // The app sets Picasso's process-wide instance once per start; each test starts the app.
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
    }

    @Test
    public void textSentFromTheAppArrivesAtTheOtherUser() throws Exception {
        Conversation conversation = mine.newConversation(otherUser);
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
    public void textTypedInTheConversationScreenArrivesAtTheOtherUser() throws Exception {
        ActivityController<ConversationActivity> controller = openConversationFrom("Hello from the other side");
        ConversationActivity activity = controller.get();
        Conversation conversation = mine.getConversations().get(0);
        idle();
        assertFalse(activity.isFinishing());
        assertEquals(Integer.valueOf(0), conversation.getTotalUnreadMessageCount());

        ((EditText) activity.findViewById(2131755416)).setText("Right back at you");
        Button send = (Button) activity.findViewById(2131755417);
        assertTrue(send.isEnabled());
        send.performClick();
        idle();

        Message last = other.getConversations().get(0).getLastMessage();
        assertEquals("Right back at you", MessageFormatter.format(app, last));
        assertEquals(mine.getAuthenticatedUserId(), last.getSender().getUserId());
        controller.pause().stop().destroy();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aPhotoTakenInTheConversationScreenArrivesAsAnImageMessage() throws Exception {
        ActivityController<ConversationActivity> controller = openConversationFrom("Show me the view");
        ConversationActivity activity = controller.get();
        // The photo row of the composer's attachment popup. No camera app runs here, so the photo
        // it would have taken is put where the attachment waits for it, and the camera's answer
        // comes back to the activity.
        LinearLayout popup = (LinearLayout) YYMessageComposer.getAttachPopup(ConversationActivity.getMessageComposer(activity)).getContentView();
        PhotoCaptureRequest photoRow = (PhotoCaptureRequest) popup.getChildAt(0).getTag();
        File taken = new File(app.getCacheDir(), "taken.jpg");
        assertTrue(ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "jpg", taken));
        Field pendingImagePath = PhotoCaptureRequest.class.getDeclaredField("pendingImagePath");
        pendingImagePath.setAccessible(true);
        ((AtomicReference<String>) pendingImagePath.get(photoRow)).set(taken.getAbsolutePath());
        activity.onActivityResult(20, Activity.RESULT_OK, null);
        idle();

        Message last = other.getConversations().get(0).getLastMessage();
        assertEquals(mine.getAuthenticatedUserId(), last.getSender().getUserId());
        assertTrue(YYThreePartImageCellFactory.isThreePartImage(last));
        YYThreePartImageCellFactory.Info info = YYThreePartImageCellFactory.parseInfo(last);
        assertEquals(640, info.width);
        assertEquals(480, info.height);
        controller.pause().stop().destroy();
    }

    @Test
    public void aBlockedSendersMessageDoesNotArrive() throws Exception {
        Conversation toMe = other.newConversation(mine.getAuthenticatedUserId());
        toMe.send(other.newMessage(other.newMessagePart("first")));
        idle();
        assertEquals(1, mine.getConversations().size());

        manager.setUserBlocked(otherUser, true);
        idle();
        toMe.send(other.newMessage(other.newMessagePart("second")));
        idle();

        Conversation mineView = mine.getConversations().get(0);
        assertEquals("first", MessageFormatter.format(app, mineView.getLastMessage()));
        assertTrue(manager.isUserBlocked(otherUser));
    }

    @Test
    public void aGifSearchedByWordInThePanelArrivesAtTheOtherUser() throws Exception {
        ActivityController<ConversationActivity> controller = openConversationFrom("Send me something fun");
        ConversationActivity activity = controller.get();

        activity.findViewById(2131755411).performClick();
        ((EditText) activity.findViewById(2131755416)).setText("cat");
        final RecyclerView gifs = (RecyclerView) activity.findViewById(2131755413);
        MainLooper.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return gifs.isShown() && gifs.getChildCount() > 0;
            }
        });
        gifs.getChildAt(0).findViewById(R.id.gif_preview).performClick();
        MainLooper.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return YYGifCellFactory.isGif(other.getConversations().get(0).getLastMessage());
            }
        });

        Message last = other.getConversations().get(0).getLastMessage();
        assertEquals(mine.getAuthenticatedUserId(), last.getSender().getUserId());
        assertNotNull(ImageIO.read(new ByteArrayInputStream(last.getMessageParts().get(0).getData())));
        controller.pause().stop().destroy();
    }

    @Test
    public void aSecondMessageInTheBackgroundRaisesTheNotificationThatOpensItsConversation() throws Exception {
        // No screen of the app is open. The app's change listener notifies of a conversation's
        // first message only; the second one comes through the push, at the receiver the app
        // registers when its client starts.
        Conversation toMe = other.newConversation(mine.getAuthenticatedUserId());
        toMe.send(withPush("Are you there?"));
        idle();
        toMe.send(withPush("Hello?"));
        idle();

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.chat_notification_body, 2), notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        Launcher.allowLocation(app);
        ConversationActivity opened = Launcher.follow(shadowOf(notification.contentIntent).getSavedIntent(), ConversationActivity.class).get();
        idle();
        assertFalse(opened.isFinishing());
        assertEquals(mine.getConversations().get(0).getId(), LayerManager.readLastUri(manager));
    }

    /** A message of the other user's with the push text its app would send along. */
    private Message withPush(String text) {
        MessageOptions options = new MessageOptions().defaultPushNotificationPayload(new PushNotificationPayload.Builder().text(text).build());
        return other.newMessage(options, other.newMessagePart(text));
    }

    private interface Condition {
        boolean holds();
    }

    private static void waitFor(Condition condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.holds() && System.currentTimeMillis() < deadline) {
            idle();
        }
        assertTrue(condition.holds());
    }

    /**
     * Lets the API calls (worker threads) and the chat clients' callbacks (main looper) run.
     */
    /** The other user writes first, and the conversation screen opens on that conversation. */
    private ActivityController<ConversationActivity> openConversationFrom(String first) throws InterruptedException {
        other.newConversation(mine.getAuthenticatedUserId()).send(other.newMessage(other.newMessagePart(first)));
        idle();
        Intent intent = new Intent(app, ConversationActivity.class)
                .putExtra(MessagesConversationListener.getConversationExtra(), mine.getConversations().get(0).getId());
        return Robolectric.buildActivity(ConversationActivity.class, intent).setup();
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
