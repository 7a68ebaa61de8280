/*
 * Robolectric test that starts MainActivity with push extras, links and launcher starts, with a
 * RawApi rule answering its requests. Extra keys and link parts are not written out in the test.
 * They are produced at run time by calling MainActivity's decodeString and reading its
 * encodedBytes and maskValue fields through reflection, so the test follows whatever the screen
 * itself reads. open() builds the screen with a push bundle and returns the first started intent
 * of the expected class. The checks then look for a value among that intent's extras by type or by
 * equality rather than by key.
 */
package com.dradetor.yak.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradetor.yak.R;
import com.dradetor.yak.TeldaNex;
import com.dradetor.yak.data.models.Yak;
import com.dradetor.yak.layer.ConversationActivity;
import com.dradetor.yak.ui.fragment.HomeFragment;
import com.dradetor.yak.ui.fragment.ProfileFragment;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;

import testsupport.Decoders;
import testsupport.Launcher;
import testsupport.MainLooper;
import testsupport.RawApi;
import testsupport.Screens;
import testsupport.TeldaNexTestRunner;
import unnamed.AppStringUtils;
import unnamed.RemoteConfig2;

/**
 * The main screen opened from a push: the push's action code and ids (under the extra keys the
 * screen reads, taken from its own decoder) lead to the screen they name. Opened from the launcher,
 * its Me tab carries a badge until the user has seen their profile, and with a link to a herd
 * channel it still loads the home feed.
 */
@RunWith(TeldaNexTestRunner.class)
@Config(application = TeldaNex.class)
public class MainActivityTest {

    /**
     * Signed in during setup; this is the user the screens run as.
     */
    private static final String VIEWER = "c0ffee00-1111-2222-3333-444455556666";
    /**
     * Registered but never signed in; this user posts the yaks and is the profile the push points
     * to.
     */
    private static final String POSTER = "c0ffee00-7777-8888-9999-aaaabbbbcccc";
    private static final double LAT = 47.6097;
    private static final double LONG = -122.3331;

    @Rule
    public final RawApi api = new RawApi();

    @Before
    public void setUp() throws Exception {
        api.signIn(RuntimeEnvironment.getApplication(), VIEWER, LAT, LONG);
        api.register(POSTER, LAT, LONG);
    }

    /**
     * One of MainActivity's extra keys, as its own decoder gives it for the arguments it reads the
     * extra with.
     */
    private static String key(int startAt, int paraLength, int endAt) throws Exception {
        // getDeclaredMethod with setAccessible reaches the method whatever its access. Invoking it
        // with a null target needs decodeString to be static, and any other parameter list makes
        // the lookup throw NoSuchMethodException.
        Method decoder = MainActivity.class.getDeclaredMethod("decodeString", short.class, int.class, short.class);
        decoder.setAccessible(true);
        return (String) decoder.invoke(null, (short) startAt, paraLength, (short) endAt);
    }

    /**
     * Reads one byte of the static encodedBytes array; an index past its end throws.
     */
    private static byte table(int index) throws Exception {
        Field field = MainActivity.class.getDeclaredField("encodedBytes");
        field.setAccessible(true);
        return ((byte[]) field.get(null))[index];
    }

    private static int mask() throws Exception {
        Field field = MainActivity.class.getDeclaredField("maskValue");
        field.setAccessible(true);
        return field.getInt(null);
    }

    /**
     * The key for the push's action code, which each push test below uses.
     */
    private static String actionKey() throws Exception {
        return key(table(99), table(196), 65);
    }

    /**
     * Starts the main screen with the push's extras and gives back the first screen it starts
     * whose class is the one expected (waiting while the API answers).
     */
    private static Intent open(Bundle push, Class<?> expected) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtras(push);
        return Screens.started(Robolectric.buildActivity(MainActivity.class, intent).setup().get(), expected);
    }

    /**
     * Returns true if any extra, under any name, equals the given value.
     */
    private static boolean carries(Intent intent, Object value) {
        for (String name : intent.getExtras().keySet()) {
            if (value.equals(intent.getExtras().get(name))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theMeTabsBadgeClearsOnceTheUserHasSeenTheirProfile() throws Exception {
        ActivityController<MainActivity> main = Launcher.mainScreen();
        // The badge at position 4 belongs to the tab clicked below at the same index.
        TextView badge = MainActivity.getTabLayout(main.get()).getBadgeView(4);
        assertEquals(View.VISIBLE, badge.getVisibility());

        ((ViewGroup) MainActivity.getTabLayout(main.get()).getChildAt(0)).getChildAt(4).performClick();
        // Runs the posted work so the tab switch finishes before the lifecycle cycle.
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the screen to the background and back; the badge is read again only after the
        // screen resumes.
        main.pause().stop().start().resume();

        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void aPushAboutAYakOpensThatYak() throws Exception {
        // postYak returns the new yak's id, which the push then carries.
        String yakId = api.postYak(POSTER, "Lost a red umbrella by the fountain", LAT, LONG);
        Bundle push = new Bundle();
        // Action code 4000 together with a yak id is expected to lead to YakDetailActivity.
        push.putInt(actionKey(), 4000);
        push.putString(key(mask() & 0x5f, table(16), 89), yakId);

        Intent detail = open(push, YakDetailActivity.class);

        assertNotNull(detail);
        // The Yak is found among the extras by its type, and its id must match the posted one.
        Yak shown = null;
        for (String name : detail.getExtras().keySet()) {
            if (detail.getExtras().get(name) instanceof Yak) {
                shown = (Yak) detail.getExtras().get(name);
            }
        }
        assertNotNull(shown);
        assertEquals(yakId, shown.yakId);
    }

    @Test
    public void aPushAboutAnotherProfileOpensThatProfile() throws Exception {
        Bundle push = new Bundle();
        // Action code 4010 with a user id is expected to open the detail host, carrying the
        // ProfileFragment class as an extra value.
        push.putInt(actionKey(), 4010);
        push.putString(key(table(13), 289, 80), POSTER);

        Intent profile = open(push, PagerDetailActivity.class);

        assertNotNull(profile);
        assertTrue(carries(profile, ProfileFragment.class));
    }

    @Test
    public void aPushAboutAConversationOpensTheConversationWithThePushExtras() throws Exception {
        Bundle push = new Bundle();
        push.putInt(actionKey(), 4009);
        // The conversation extra goes under a plain key, and the started screen must carry it
        // unchanged under the same key.
        push.putString("conversation", "layer:///conversations/c-1");

        Intent conversation = open(push, ConversationActivity.class);

        assertNotNull(conversation);
        assertEquals("layer:///conversations/c-1", conversation.getStringExtra("conversation"));
    }

    @Test
    public void aLinkToAHerdNobodyHasOpensTheHerdsTab() throws Exception {
        // The host arguments are derived from maskValue by bit operations instead of being read
        // from the table.
        int herdHost = mask() & 0x60;
        int herdHostLength = herdHost | 0x54;
        Uri link = Uri.parse(key(table(99), table(236), 89) + "://"
                + key(herdHost, herdHostLength, herdHostLength & 0x1d8) + "/NoSuchHerd");

        // A VIEW intent that carries the link and is aimed straight at MainActivity.
        Intent intent = new Intent(Intent.ACTION_VIEW, link, RuntimeEnvironment.getApplication(), MainActivity.class);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Page 1 of the pager, the position HerdSearchActivityTest reaches by tapping the second
        // tab.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void aLaunchWithALinkToAHerdChannelStillLoadsTheHomeFeed() throws Exception {
        // Posted before the launch so the home feed has a yak to show.
        api.postYak(POSTER, "Ferry is running late", LAT, LONG);
        // The client configuration this device saved on an earlier launch leaves channels unlocked.
        byte[] config = Decoders.table(RemoteConfig2.class, "encodedData");
        Class<?>[] types = {byte.class, int.class, byte.class};
        // The setting's name comes from RemoteConfig2's own decoder; the saved JSON maps it to an
        // object whose locked value is the string "false".
        String settings = Decoders.decoded(RemoteConfig2.class, types, (byte) 36, 132, config[64]);
        // The file name is also taken from that decoder, so the write lands where the
        // configuration is read from.
        AppStringUtils.writeInternalFile(RuntimeEnvironment.getApplication(),
                new JSONObject().put(settings, new JSONObject().put("locked", "false")).toString(),
                Decoders.decoded(RemoteConfig2.class, types, config[10], (int) (short) (config[10] | 0x20),
                        (byte) (config[9] + 1)));
        // A process that has already read its configuration keeps it; a new one reads what was saved.
        TeldaNexTestRunner.restartApp();
        Uri link = Uri.parse(key(table(99), table(236), 89) + "://"
                + key(table(212), table(7), table(147)) + "/Downtown");
        // Location is granted before the launch, ahead of the home feed's load.
        Launcher.allowLocation(RuntimeEnvironment.getApplication());

        // Launcher.follow returns the MainActivity controller reached from the launcher intent
        // with the link attached.
        MainActivity main = Launcher.follow(Launcher.launcher(RuntimeEnvironment.getApplication()).setData(link),
                MainActivity.class).get();
        final HomeFragment feed = Screens.homeFeed(main);

        MainLooper.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Screens.lists(feed, "Ferry is running late");
            }
        });
        // Unlike the link to a herd nobody has, this link leaves the pager on page 0, the home
        // feed.
        assertEquals(0, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
    }
}
