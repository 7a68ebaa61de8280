/*
 * Exercises direct messaging end to end between the app's own chat client and a second client on
 * the same chat service. signInBoth creates two fresh users for each test, authenticates the app's
 * LayerManager client and a second LayerClient, and asserts that both clients share one service
 * instance. Each test then drives one side (MessageNotifier, the conversation screen, the main
 * screen or the push service) and checks what the other client or the NotificationManager sees.
 * Sends and callbacks finish on other threads and on the main looper, so each such step is
 * followed by idle() or a polling wait before anything is asserted. clearPicasso resets Picasso's
 * shared instance after each test so that the next app start can set it again.
 */
package com.dradetor.yak.layer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Decoders.decoded;
import static testsupport.Decoders.table;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calroto.sdk.LayerClient;
import com.calroto.sdk.internal.LayerEventSource;
import com.calroto.sdk.messaging.Conversation;
import com.calroto.sdk.messaging.Message;
import com.calroto.sdk.messaging.MessageOptions;
import com.calroto.sdk.messaging.PushNotificationPayload;
import com.dradetor.yak.R;
import com.dradetor.yak.TeldaNex;
import com.dradetor.yak.service.TeldaNexMessagingService;
import com.dradetor.yak.ui.activity.MainActivity;
import com.dradetor.yak.ui.fragment.MessagesFragment;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.squareup.picasso.Picasso;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import testsupport.ChatUsers;
import testsupport.Launcher;
import testsupport.MainLooper;
import testsupport.RawApi;
import testsupport.Screens;
import testsupport.TeldaNexTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import unnamed.MessageFormatter;
import unnamed.MessageNotifier;
import unnamed.MessagesConversationListener;
import unnamed.PhotoCaptureRequest;

/**
 * Direct messages between the app's own chat client (LayerManager, signed in through the app's API
 * stand-in) and a second client of the same chat service, as another user's device.
 */
@RunWith(TeldaNexTestRunner.class)
@Config(application = TeldaNex.class)
public class DirectMessageTest {
    /**
     * Both users register and sign in at these coordinates, and the neighbour's yak is posted here
     * too.
     */
    private static final double LAT = 47.6097;
    private static final double LONG = -122.3331;

    /**
     * Each test gets its own RawApi; register, signIn, handle and postYak all go through it.
     */
    @Rule
    public final RawApi api = new RawApi();

    private Application app;
    private LayerManager manager;
    private LayerClient mine;
    private LayerClient other;
    private String otherUser;

    @Before
    public void signInBoth() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ChatUsers.awaitConfiguration();
        // Fresh users each time: the chat service of the app id lives as long as the JVM.
        String myUser = "me-" + UUID.randomUUID();
        otherUser = "other-" + UUID.randomUUID();
        api.register(otherUser, LAT, LONG);
        // Only the app's own user signs in through the app; the other user is only registered here
        // and joins the chat service below through ChatUsers.
        api.signIn(app, myUser, LAT, LONG);

        manager = ChatUsers.newManager();
        mine = manager.getClient();
        // Authentication completes asynchronously, so waitFor pumps the main looper until the
        // client reports it, for up to ten seconds.
        mine.authenticate();
        waitFor(new Condition() {
            @Override
            public boolean holds() {
                return mine.isAuthenticated();
            }
        });
        // Confirms that the chat client authenticated the same user the app signed in.
        assertEquals(myUser, mine.getAuthenticatedUserId());

        other = ChatUsers.signIn(app, otherUser);
        // Reference comparison: the tests need both clients on one service instance, and this
        // fails at once if they are not.
        assertTrue(((LayerEventSource) other).getService() == ((LayerEventSource) mine).getService());
    }

    @After
    public void clearPicasso() throws Exception {
        // The app sets Picasso's process-wide instance once per start; each test starts the app.
        Field singleton = Picasso.class.getDeclaredField("singleton");
        // The field is private, so it must be made accessible; because it is static, the target
        // object passed to set is ignored and given as null.
        singleton.setAccessible(true);
        singleton.set(null, null);
    }

    @Test
    public void textSentFromTheAppArrivesAtTheOtherUser() throws Exception {
        Conversation conversation = mine.newConversation(otherUser);
        // The notifier is wired to the app's client and identity store, then pointed at the new
        // conversation before it sends.
        MessageNotifier sender = new MessageNotifier();
        sender.init(app, mine, manager.getIdentityStore());
        sender.setConversation(conversation);

        // The send returns true at once; the text reaches the other client only after idle() lets
        // the callbacks run.
        assertTrue(sender.sendPushNotification("Hi there", false, true));
        idle();

        // Exactly one conversation is expected: the users are fresh for each test, so any other
        // conversation would have to come from this send.
        assertEquals(1, other.getConversations().size());
        Conversation received = other.getConversations().get(0);
        Message last = received.getLastMessage();
        assertEquals("Hi there", MessageFormatter.format(app, last));
        assertEquals(mine.getAuthenticatedUserId(), last.getSender().getUserId());
        // On the receiving side the new message counts as one unread.
        assertEquals(Integer.valueOf(1), received.getTotalUnreadMessageCount());
    }

    @Test
    public void textTypedInTheConversationScreenArrivesAtTheOtherUser() throws Exception {
        ActivityController<ConversationActivity> controller = openConversationFrom("Hello from the other side");
        ConversationActivity activity = controller.get();
        Conversation conversation = mine.getConversations().get(0);
        idle();
        // Opening the screen marks the received message as read, so after idle() the unread count
        // on the app's side is 0.
        assertFalse(activity.isFinishing());
        assertEquals(Integer.valueOf(0), conversation.getTotalUnreadMessageCount());

        ((EditText) activity.findViewById(R.id.chat_edit_text)).setText("Right back at you");
        Button send = (Button) activity.findViewById(R.id.send_button);
        // Checks that the composer enabled the send button for the typed text before it is
        // clicked.
        assertTrue(send.isEnabled());
        send.performClick();
        idle();

        Message last = other.getConversations().get(0).getLastMessage();
        assertEquals("Right back at you", MessageFormatter.format(app, last));
        assertEquals(mine.getAuthenticatedUserId(), last.getSender().getUserId());
        // Ends the activity's lifecycle so that it does not outlive the test.
        controller.pause().stop().destroy();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aPhotoTakenInTheConversationScreenArrivesAsAnImageMessageThatATapOpensFullSize() throws Exception {
        ActivityController<ConversationActivity> controller = openConversationFrom("Show me the view");
        final ConversationActivity activity = controller.get();
        // The photo row of the composer's attachment popup. No camera app runs here, so the photo
        // it would have taken is put where the attachment waits for it, and the camera's answer
        // comes back to the activity.
        LinearLayout popup = (LinearLayout) YYMessageComposer.getAttachPopup(ConversationActivity.getMessageComposer(activity)).getContentView();
        // The tag of the popup's first row holds its PhotoCaptureRequest.
        PhotoCaptureRequest photoRow = (PhotoCaptureRequest) popup.getChildAt(0).getTag();
        File taken = new File(app.getCacheDir(), "taken.jpg");
        // Writes a blank 640 by 480 JPEG; ImageIO.write returns false when no writer exists for
        // the format, which the assertion catches.
        assertTrue(ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "jpg", taken));
        // pendingImagePath is private and is reached through reflection; its AtomicReference gets
        // the file's path, as if the camera had just saved it there.
        Field pendingImagePath = PhotoCaptureRequest.class.getDeclaredField("pendingImagePath");
        pendingImagePath.setAccessible(true);
        ((AtomicReference<String>) pendingImagePath.get(photoRow)).set(taken.getAbsolutePath());
        activity.onActivityResult(20, Activity.RESULT_OK, null);
        // idle lets the image message be sent and reach the other client before it is checked.
        idle();

        Message last = other.getConversations().get(0).getLastMessage();
        assertEquals(mine.getAuthenticatedUserId(), last.getSender().getUserId());
        // The received message must be a three-part image, and its parsed info must keep the
        // source's 640 by 480 size.
        assertTrue(YYThreePartImageCellFactory.isThreePartImage(last));
        YYThreePartImageCellFactory.Info info = YYThreePartImageCellFactory.parseInfo(last);
        assertEquals(640, info.width);
        assertEquals(480, info.height);

        // The photo shows in the sender's conversation too; a tap opens the full image, not the preview.
        MainLooper.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The thumbnail appears only once the sender's own list binds the new message, so
                // it is polled rather than checked once.
                return activity.findViewById(R.id.cell_thumbView) != null;
            }
        });
        activity.findViewById(R.id.cell_thumbView).performClick();
        Intent opened = Screens.started(activity, YYImagePopupActivity.class);
        // Part 0 is the full image and part 1 the preview: the image extra must carry part 0's id
        // and the preview extra part 1's, so swapping them fails here.
        assertEquals(last.getMessageParts().get(0).getId(), opened.getParcelableExtra(YYThreePartImageCellFactory.getImageUriExtra()));
        assertEquals(last.getMessageParts().get(1).getId(), opened.getParcelableExtra(YYThreePartImageCellFactory.getPreviewUriExtra()));
        controller.pause().stop().destroy();
    }

    @Test
    public void reportingTheOtherUserFromTheConversationOptionsBlocksThem() throws Exception {
        // The user has a handle, so the Messages tab lists conversations; the other user writes.
        api.handle(mine.getAuthenticatedUserId(), "Wanderer");
        // "Traveller" is the name the other user starts the conversation under; the report option
        // below must show it.
        ChatUsers.startConversation(other, "Traveller", mine.getAuthenticatedUserId(), "Saw your yak about the fountain");
        idle();
        MainActivity main = Launcher.mainScreen().get();
        // Tab index 2 shows MessagesFragment, which is looked up next.
        Screens.tab(main, 2);
        RecyclerView list = (RecyclerView) Screens.shown(main, MessagesFragment.class).getView().findViewById(R.id.conversations_list);
        // A long press on the row showing the other user's message opens the conversation options
        // dialog.
        Screens.row(list, R.id.lastMessage, "Saw your yak about the fountain").performLongClick();
        idle();

        TextView report = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.conversation_options_report_user);
        assertEquals(app.getString(R.string.conversation_options_report_user, "Traveller"), report.getText().toString());
        // Reporting asks for confirmation in an AlertDialog, and only its positive button leads to
        // the block that is asserted at the end.
        report.performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(manager.isUserBlocked(otherUser));
    }

    @Test
    public void aGifSearchedByWordInThePanelArrivesAtTheOtherUser() throws Exception {
        ActivityController<ConversationActivity> controller = openConversationFrom("Send me something fun");
        ConversationActivity activity = controller.get();

        // In GIF mode the text typed into the chat field is the search word, here "cat".
        activity.findViewById(R.id.gif_mode_button).performClick();
        ((EditText) activity.findViewById(R.id.chat_edit_text)).setText("cat");
        final RecyclerView gifs = (RecyclerView) activity.findViewById(R.id.gif_list);
        // Results arrive asynchronously, so the list is polled until it is shown and holds at
        // least one item.
        MainLooper.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return gifs.isShown() && gifs.getChildCount() > 0;
            }
        });
        gifs.getChildAt(0).findViewById(R.id.gif_preview).performClick();
        // Sending continues after the click returns, so the test polls until the other side's last
        // message is a GIF.
        MainLooper.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return YYGifCellFactory.isGif(other.getConversations().get(0).getLastMessage());
            }
        });

        Message last = other.getConversations().get(0).getLastMessage();
        assertEquals(mine.getAuthenticatedUserId(), last.getSender().getUserId());
        // The first part's bytes must decode as an image; ImageIO.read returns null for data it
        // cannot read, which assertNotNull rejects.
        assertNotNull(ImageIO.read(new ByteArrayInputStream(last.getMessageParts().get(0).getData())));
        controller.pause().stop().destroy();
    }

    @Test
    public void aConversationLinkPushAboutANeighboursYakOpensAConversationWithTheNeighbour() throws Exception {
        // The neighbour posts a yak at the same coordinates, and its id ends the link.
        String yakId = api.postYak(otherUser, "Anyone up for a walk by the lake?", LAT, LONG);
        // The link as the app's own decoders give its scheme and its conversation host, and the
        // push's key for a link, as the push service reads it.
        Class<?>[] mainDecoder = {short.class, int.class, short.class};
        // mainDecoder declares short, int, short, so the table bytes are widened by cast to match
        // those parameter types.
        byte[] main = table(MainActivity.class, "encodedBytes");
        String link = decoded(MainActivity.class, mainDecoder, (short) main[99], (int) main[236], (short) 89) + "://"
                + decoded(MainActivity.class, mainDecoder, (short) main[89], 82, (short) 89) + "/" + yakId;
        byte[] service = table(TeldaNexMessagingService.class, "encodedBytes");
        Bundle push = new Bundle();
        push.putString(decoded(TeldaNexMessagingService.class, new Class<?>[]{byte.class, byte.class, byte.class},
                service[45], (byte) 42, service[33]), link);
        // Starting the service with a messaging-event Intent delivers the bundle as an incoming
        // push.
        Robolectric.buildService(TeldaNexMessagingService.class,
                new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).putExtras(push)).create().startCommand(0, 1);
        final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted asynchronously, so the test polls until exactly one exists.
        MainLooper.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(notifications).size() == 1;
            }
        });

        Launcher.allowLocation(app);
        // The Intent saved in the notification's PendingIntent is followed until
        // ConversationActivity opens.
        final ConversationActivity opened = Launcher.follow(
                shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent(),
                ConversationActivity.class).get();
        MainLooper.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The activity sets its conversation some time after it starts, so this is polled
                // before the participants are checked.
                return ConversationActivity.getConversation(opened) != null;
            }
        });
        assertTrue(ConversationActivity.getConversation(opened).getParticipants().contains(otherUser));
    }

    @Test
    public void aSecondMessageInTheBackgroundRaisesTheNotificationThatOpensItsConversation() throws Exception {
        // No screen of the app is open. The app's change listener notifies of a conversation's
        // first message only; the second one comes through the push, at the receiver the app
        // registers when its client starts.
        Conversation toMe = other.newConversation(mine.getAuthenticatedUserId());
        // The two sends are idled apart so that the first is handled as the conversation's first
        // message and the second comes through the push.
        toMe.send(withPush("Are you there?"));
        idle();
        toMe.send(withPush("Hello?"));
        idle();

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Both messages share one notification, and its text gives the count 2.
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.chat_notification_body, 2), notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // The user taps it and reads the conversation, then leaves it and the app.
        Launcher.allowLocation(app);
        // Sending the content Intent starts MainActivity, which in turn starts
        // ConversationActivity; each one is followed in order.
        notification.contentIntent.send();
        ActivityController<MainActivity> main = Launcher.follow(shadowOf(app).getNextStartedActivity(), MainActivity.class);
        ActivityController<ConversationActivity> opened = Launcher.follow(shadowOf(main.get()).getNextStartedActivity(), ConversationActivity.class);
        idle();
        assertFalse(opened.get().isFinishing());
        // readLastUri gives the conversation that the manager last recorded, which must be the one
        // just opened.
        assertEquals(toMe.getId(), LayerManager.readLastUri(manager));
        // Reading the conversation clears its notification.
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        opened.pause().stop().destroy();
        // main is paused and stopped but not destroyed, so the app is in the background for the
        // second part.
        main.pause().stop();

        // A second sender writes twice: the notification holds that sender's lines only and opens
        // that conversation.
        LayerClient third = ChatUsers.signIn(app, "third-" + UUID.randomUUID());
        Conversation fromThird = third.newConversation(mine.getAuthenticatedUserId());
        fromThird.send(withPush(third, "Got a minute?"));
        idle();
        fromThird.send(withPush(third, "It's about the lake"));
        idle();

        notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.chat_notification_body, 2), notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Two lines, with the newest message at index 0.
        CharSequence[] lines = notification.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
        assertEquals(2, lines.length);
        assertEquals("It's about the lake", lines[0].toString());
        notification.contentIntent.send();
        // This time the content Intent starts ConversationActivity directly, not through
        // MainActivity.
        Launcher.follow(shadowOf(app).getNextStartedActivity(), ConversationActivity.class);
        idle();
        assertEquals(fromThird.getId(), LayerManager.readLastUri(manager));
    }

    /** A message of the other user's with the push text its app would send along. */
    private Message withPush(String text) {
        return withPush(other, text);
    }

    private static Message withPush(LayerClient from, String text) {
        // The push text equals the message text, and the notification's lines are asserted against
        // it.
        MessageOptions options = new MessageOptions().defaultPushNotificationPayload(new PushNotificationPayload.Builder().text(text).build());
        return from.newMessage(options, from.newMessagePart(text));
    }


    /**
     * A check that waitFor polls.
     */
    private interface Condition {
        boolean holds();
    }

    /**
     * Runs idle() until the condition holds or ten seconds pass, then asserts once more, so a
     * timeout fails the test instead of returning quietly.
     */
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
        // idle lets the app's client receive the conversation before it is read at index 0; with
        // fresh users it is the only one there.
        idle();
        Intent intent = new Intent(app, ConversationActivity.class)
                .putExtra(MessagesConversationListener.getConversationExtra(), mine.getConversations().get(0).getId());
        // setup() takes the activity through create, start, resume and visible before it is
        // returned.
        return Robolectric.buildActivity(ConversationActivity.class, intent).setup();
    }

    private static void idle() throws InterruptedException {
        // Five rounds of draining the main looper, with a 20 ms sleep after each, give worker
        // threads about 100 ms to post their results; anything slower needs a polling wait.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
