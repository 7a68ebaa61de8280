/*
 * Drives Settings as a user would, from the launcher and the main screen, and checks each entry's
 * effect on the device preferences, the local API server or the next started screen. The first
 * test prepares two users on the server: this device's user, who has a handle, a verified phone
 * and is discoverable, and another user whose own chat client sends this user a message. It then
 * walks the entries in a fixed order, because later checks depend on earlier taps. The chat switch
 * is turned on before the Messages tab is used, and the final reopened Settings reflects every
 * earlier tap. The second test starts from a bare new user.
 */
package com.dradetor.yak.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.preference.TwoStatePreference;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.calroto.sdk.LayerClient;
import com.dradetor.yak.R;
import com.dradetor.yak.TeldaNex;
import com.dradetor.yak.managers.ProfileManager;
import com.dradetor.yak.ui.activity.AuthenticateWebAppActivity;
import com.dradetor.yak.ui.activity.MainActivity;
import com.dradetor.yak.ui.activity.PagerDetailActivity;
import com.dradetor.yak.ui.activity.PrivacyPolicyActivity;
import com.dradetor.yak.ui.activity.VerificationActivity;
import com.dradetor.yak.ui.activity.WebActivity;
import com.dradetor.yak.ui.contactus.ContactUsFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.UUID;
import java.util.concurrent.Callable;

import testsupport.ChatUsers;
import testsupport.Launcher;
import testsupport.MainLooper;
import testsupport.RawApi;
import testsupport.Screens;
import testsupport.TeldaNexTestRunner;
import unnamed.PrefsStore;

/**
 * Settings as a verified user with a handle reaches it, from the launcher through the Me tab's
 * toolbar: its rows are titled and the version shown; the notifications switch tells the API
 * stand-in; the chat switch lets the Messages tab's Connect sign in and list the conversation; the
 * location and social switches are stored; the documents, contact and web-pairing entries open
 * their screens, Terms of Service the terms page under its title; the next visit shows the switches
 * as stored. A new user's notifications switch leaves the stored social switch as it was.
 */
@RunWith(TeldaNexTestRunner.class)
@Config(application = TeldaNex.class)
public class SettingsTest {

    /**
     * Both users in the first test, and the only user in the second, register at this same place;
     * signIn also saves it as the device's last location.
     */
    private static final double LAT = 47.6097;
    private static final double LONG = -122.3331;

    /**
     * A new local API server for each test, reached by the app through a system property and
     * stopped afterwards.
     */
    @Rule
    public final RawApi api = new RawApi();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Needed before ChatUsers.signIn, which reads the chat app id from the configuration.
        ChatUsers.awaitConfiguration();
    }

    @Test
    public void settingsFromTheMeTabStoreTheirSwitchesAndOpenTheirScreens() throws Exception {
        // A random suffix keeps user ids distinct; it is final because the anonymous Callable
        // below reads it.
        final String me = "me-" + UUID.randomUUID();
        String other = "other-" + UUID.randomUUID();
        api.signIn(app, me, LAT, LONG);
        api.register(other, LAT, LONG);
        // The user has a handle, on the server and on this device, a verified phone, and can be found.
        api.handle(me, "Wanderer");
        // The handle is also stored on the device, so the app sees it without going through the
        // handle screen.
        ProfileManager.getPreferences().setStoredName("Wanderer");
        api.verify(me);
        // Discoverable starts as true on the server, so the switch turning it off at the
        // notifications tap can be observed there.
        api.call("POST", "/v1/discovery/setdiscoverable/" + me, "isDiscoverable=true");
        LayerClient otherClient = ChatUsers.signIn(app, other);
        // This single message makes the one conversation that the Messages list must later show.
        otherClient.newConversation(me).send(otherClient.newMessage(otherClient.newMessagePart("Hello from the park")));
        // Reset after the other client signs in, so the app's chat manager is built afresh for
        // this test's app.
        ChatUsers.newManager();

        final MainActivity main = Launcher.mainScreen().get();
        // The home feed's people row has told the device that the user can be found.
        MainLooper.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // waitFor idles the main looper for up to 20 seconds and fails the test if this
                // never becomes true.
                return PrefsStore.getInstance(app).isNotificationOn();
            }
        });
        PagerDetailActivity settings = Screens.settings(main);
        ListView entries = Screens.entries(settings);
        // Each title is only looked up in the list; nothing else is asserted about these rows.
        for (int title : new int[]{R.string.more_page_website, R.string.more_page_follow_us, R.string.more_page_blog,
                R.string.more_page_help, R.string.more_page_about}) {
            Screens.entry(entries, title);
        }
        // String.valueOf turns a null summary into the text "null", so the comparison fails
        // instead of throwing.
        assertEquals("1.0", String.valueOf(Screens.entry(entries, R.string.pref_version).getSummary()));

        Screens.tap(entries, R.string.pref_notifications);
        MainLooper.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // The discovery lookup is polled until the server reports false, since the change
                // reaches it asynchronously.
                return !api.json("POST", "/v1/discovery/" + me, "").get("isDiscoverable").getAsBoolean();
            }
        });
        Screens.tap(entries, R.string.pref_chat_profile);
        Screens.tap(entries, R.string.pref_verify_phone);
        assertEquals(VerificationActivity.class.getName(), Screens.next(settings).getComponent().getClassName());

        // The Messages tab at index 2 is checked only after the chat switch is on.
        Screens.tap(entries, R.string.pref_chat);
        Screens.tab(main, 2);
        View messages = Screens.shown(main, MessagesFragment.class).getView();
        final Button connect = (Button) messages.findViewById(R.id.messages_state_action);
        final RecyclerView conversations = (RecyclerView) messages.findViewById(R.id.conversations_list);
        MainLooper.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return connect.isShown();
            }
        });
        assertEquals(app.getString(R.string.chat_connect_action), connect.getText().toString());
        connect.performClick();
        MainLooper.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Exactly one child means the conversation sent from the other client, and nothing
                // more.
                return conversations.isShown() && conversations.getChildCount() == 1;
            }
        });

        // No wait is needed here: the location and social switches are asserted right after each
        // tap. Location is tapped twice, on and then off.
        Screens.tap(entries, R.string.pref_location);
        assertTrue(PrefsStore.getInstance(app).isLocationOptIn());
        Screens.tap(entries, R.string.pref_social);
        assertTrue(PrefsStore.getInstance(app).isSocialEnabled());
        Screens.tap(entries, R.string.pref_location);
        assertFalse(PrefsStore.getInstance(app).isLocationOptIn());

        Screens.tap(entries, R.string.privacy_policy_title);
        assertEquals(PrivacyPolicyActivity.class.getName(), Screens.next(settings).getComponent().getClassName());
        Screens.tap(entries, R.string.terms_of_service_title);
        Intent termsIntent = Screens.next(settings);
        assertEquals(WebActivity.class.getName(), termsIntent.getComponent().getClassName());
        WebActivity terms = Robolectric.buildActivity(WebActivity.class, termsIntent).setup().get();
        assertEquals(app.getString(R.string.terms_of_service_title),
                String.valueOf(((Toolbar) terms.findViewById(R.id.toolbar)).getTitle()));
        // Fetches the URL the web view was last asked to load and reads the whole body; the \A
        // delimiter makes next() return everything.
        HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(terms.webView).getLastLoadedUrl()).openConnection();
        assertEquals(200, page.getResponseCode());
        try (Scanner scanner = new Scanner(page.getInputStream(), "UTF-8")) {
            assertTrue(scanner.useDelimiter("\\A").next().contains("<h1>Terms of use</h1>"));
        }
        Screens.tap(entries, R.string.pref_web_pairing);
        assertEquals(AuthenticateWebAppActivity.class.getName(), Screens.next(settings).getComponent().getClassName());
        Screens.tap(entries, R.string.contact_us_label);
        Screens.shown(Robolectric.buildActivity(PagerDetailActivity.class, Screens.next(settings)).setup().get(),
                ContactUsFragment.class);

        // Settings is opened again from the same main screen, so these switches must come from
        // stored state: notifications were turned off above, chat profile and phone verification
        // on.
        ListView again = Screens.entries(Screens.settings(main));
        assertFalse(((TwoStatePreference) Screens.entry(again, R.string.pref_notifications)).isChecked());
        assertTrue(((TwoStatePreference) Screens.entry(again, R.string.pref_chat_profile)).isChecked());
        assertTrue(((TwoStatePreference) Screens.entry(again, R.string.pref_verify_phone)).isChecked());
    }

    @Test
    public void theNotificationsSwitchLeavesTheSocialSwitchAsStored() throws Exception {
        final String me = "me-" + UUID.randomUUID();
        api.signIn(app, me, LAT, LONG);
        ListView entries = Screens.entries(Screens.settings(Launcher.mainScreen().get()));
        // A bare user starts with notifications off.
        assertFalse(((TwoStatePreference) Screens.entry(entries, R.string.pref_notifications)).isChecked());

        Screens.tap(entries, R.string.pref_notifications);
        MainLooper.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Here the tap turns discoverable on, the opposite direction to the first test.
                return api.json("POST", "/v1/discovery/" + me, "").get("isDiscoverable").getAsBoolean();
            }
        });
        assertFalse(PrefsStore.getInstance(app).isSocialEnabled());
    }
}
