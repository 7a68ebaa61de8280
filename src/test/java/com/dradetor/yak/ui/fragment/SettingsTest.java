package com.dradetor.yak.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.Preference;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.calroto.sdk.LayerClient;
import com.dradetor.yak.R;
import com.dradetor.yak.TeldaNex;
import com.dradetor.yak.ui.activity.AuthenticateWebAppActivity;
import com.dradetor.yak.ui.activity.MainActivity;
import com.dradetor.yak.ui.activity.PagerDetailActivity;
import com.dradetor.yak.ui.activity.PrivacyPolicyActivity;
import com.dradetor.yak.ui.activity.SplashActivity;
import com.dradetor.yak.ui.activity.WebActivity;
import com.dradetor.yak.ui.contactus.ContactUsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import testsupport.ChatUsers;
import testsupport.MainLooper;
import testsupport.RawApi;
import testsupport.ServerLog;
import testsupport.TeldaNexTestRunner;
import unnamed.PrefsStore;

/**
 * Settings as a verified user with a handle reaches it, from the launcher through the Me tab's
 * toolbar: the chat switch lets the Messages tab's Connect sign in and list the conversation, the
 * location switch is stored, and the documents, contact and web-pairing entries open their screens.
 */
@RunWith(TeldaNexTestRunner.class)
@Config(application = TeldaNex.class)
public class SettingsTest {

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
    public void settingsFromTheMeTabSwitchChatOnAndLocationOffAndOpenTheirScreens() throws Exception {
        String me = "me-" + UUID.randomUUID();
        String other = "other-" + UUID.randomUUID();
        api.signIn(app, me, LAT, LONG);
        api.register(other, LAT, LONG);
        // The user has a handle and a verified phone on the API.
        api.call("POST", "/v1/user/" + me + "/nickname/Wanderer", "");
        ServerLog log = ServerLog.capture();
        String token = api.json("POST", "/api/startVerification", "type=sms&prefix=1&number=5550100").get("token").getAsString();
        Matcher code = log.lastMatch(Pattern.compile("verification code for .*: (\\d+)"));
        log.release();
        api.call("POST", "/api/verify?userID=" + me, "token=" + token + "&code=" + code.group(1));
        LayerClient otherClient = ChatUsers.signIn(app, other);
        otherClient.newConversation(me).send(otherClient.newMessage(otherClient.newMessagePart("Hello from the park")));
        ChatUsers.newManager();

        final MainActivity main = launch();
        ((ViewGroup) MainActivity.getTabLayout(main).getChildAt(0)).getChildAt(4).performClick();
        final Toolbar toolbar = (Toolbar) fragment(main, ProfileTabFragment.class).getView().findViewById(R.id.toolbar);
        MainLooper.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return toolbar.getMenu().findItem(R.id.action_settings) != null;
            }
        });
        toolbar.getMenu().performIdentifierAction(R.id.action_settings, 0);
        Activity settings = Robolectric.buildActivity(PagerDetailActivity.class, next(main)).setup().get();
        ListView entries = PreferenceFragment.getListView((MoreFragment) fragment(settings, MoreFragment.class));

        tap(entries, R.string.pref_chat);
        ((ViewGroup) MainActivity.getTabLayout(main).getChildAt(0)).getChildAt(2).performClick();
        View messages = fragment(main, MessagesFragment.class).getView();
        final Button connect = (Button) messages.findViewById(2131755343);
        final RecyclerView conversations = (RecyclerView) messages.findViewById(2131755338);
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
                return conversations.isShown() && conversations.getChildCount() == 1;
            }
        });

        tap(entries, R.string.pref_location);
        assertTrue(PrefsStore.getInstance(app).isLocationOptIn());
        tap(entries, R.string.pref_location);
        assertFalse(PrefsStore.getInstance(app).isLocationOptIn());

        tap(entries, R.string.privacy_policy_title);
        assertEquals(PrivacyPolicyActivity.class.getName(), next(settings).getComponent().getClassName());
        tap(entries, R.string.terms_of_service_title);
        assertEquals(WebActivity.class.getName(), next(settings).getComponent().getClassName());
        tap(entries, R.string.pref_web_pairing);
        assertEquals(AuthenticateWebAppActivity.class.getName(), next(settings).getComponent().getClassName());
        tap(entries, R.string.contact_us_label);
        Activity contact = Robolectric.buildActivity(PagerDetailActivity.class, next(settings)).setup().get();
        assertNotNull(fragment(contact, ContactUsFragment.class));
    }

    /**
     * The launcher activity, started with location on and allowed, and the main screen it opens.
     */
    private MainActivity launch() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setLocationEnabled(true);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Intent main = next(Robolectric.buildActivity(SplashActivity.class).setup().get());
        return Robolectric.buildActivity(MainActivity.class, main).setup().get();
    }

    /**
     * The next activity that one starts, once it has started one.
     */
    private static Intent next(final Activity activity) throws Exception {
        final AtomicReference<Intent> started = new AtomicReference<>();
        MainLooper.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                if (started.get() == null) {
                    started.set(shadowOf(activity).getNextStartedActivity());
                }
                return started.get() != null;
            }
        });
        return started.get();
    }

    private static Fragment fragment(Activity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * Taps the settings entry with that title.
     */
    private static void tap(ListView entries, int title) {
        shadowOf(Looper.getMainLooper()).idle();
        String text = entries.getContext().getString(title);
        for (int i = 0; i < entries.getAdapter().getCount(); i++) {
            if (text.equals(String.valueOf(((Preference) entries.getAdapter().getItem(i)).getTitle()))) {
                entries.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no entry " + text);
    }
}
