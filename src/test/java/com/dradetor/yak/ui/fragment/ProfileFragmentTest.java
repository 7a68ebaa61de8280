/*
 * The poster signs up and posts a yak before USER signs in, and the test confirms through the feed
 * API that USER sees it. It opens the poster's profile by putting the poster's id under the key
 * userIdKey returns, then waits for the yakarma text to match the server's value. It reports the
 * profile through the menu, confirms the dialog, and waits until USER's feed no longer holds the
 * poster's yak.
 */
package com.dradetor.yak.ui.fragment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.dradetor.yak.R;
import com.dradetor.yak.TeldaNex;
import com.dradetor.yak.ui.activity.PagerDetailActivity;
import com.google.gson.JsonElement;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import testsupport.MainLooper;
import testsupport.RawApi;
import testsupport.TeldaNexTestRunner;

/**
 * Another user's profile screen, opened by their user id, shows their yakarma; and its menu:
 * reporting the profile asks for confirmation, and once confirmed the API blocks that user for this
 * one, whose feed then leaves out their yaks.
 */
@RunWith(TeldaNexTestRunner.class)
@Config(application = TeldaNex.class)
public class ProfileFragmentTest {

    private static final String USER = "c0ffee00-6666-7777-8888-9999aaaabbbb";
    private static final String POSTER = "c0ffee00-bbbb-cccc-dddd-eeeeffff0000";
    private static final double LAT = 37.7749;
    private static final double LONG = -122.4194;

    @Rule
    public final RawApi api = new RawApi();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        api.register(POSTER, LAT, LONG);
        api.postYak(POSTER, "Selling two concert tickets, DM me", LAT, LONG);
        api.signIn(app, USER, LAT, LONG);
    }

    /** The argument key ProfileFragment reads the shown user's id with, as its own decoder gives it. */
    private static String userIdKey() throws Exception {
        // The byte table is a private static field, so it is read reflectively, and get(null) is
        // used because it belongs to no instance.
        Field table = ProfileFragment.class.getDeclaredField("sEncodedBytes");
        table.setAccessible(true);
        byte[] bytes = (byte[]) table.get(null);
        // The private static method takes an int and two bytes; setAccessible lets the test call
        // it, and without it invoke throws IllegalAccessException.
        Method decoder = ProfileFragment.class.getDeclaredMethod("decryptString", int.class, byte.class, byte.class);
        decoder.setAccessible(true);
        // The method is called with 147 and the table's bytes at indexes 57 and 22, and its String
        // result is used as the argument key.
        return (String) decoder.invoke(null, 147, bytes[57], bytes[22]);
    }

    /**
     * Fetches USER's feed at the shared coordinates and scans its "messages" array for the
     * poster's exact text.
     */
    private boolean feedShowsPoster() throws Exception {
        for (JsonElement yak : api.json("GET", "/api/yaks?userID=" + USER + "&lat=" + LAT + "&long=" + LONG, null)
                .getAsJsonArray("messages")) {
            if ("Selling two concert tickets, DM me".equals(yak.getAsJsonObject().get("message").getAsString())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void anotherUsersProfileShowsTheirYakarmaAndReportingBlocksThemOnceConfirmed() throws Exception {
        // The yak must be visible before the report, so its later absence can only come from the
        // report.
        assertTrue(feedShowsPoster());
        final String yakarma = api.json("GET", "/v1/user/profileWithStatus/" + POSTER, null).get("yakarma").getAsString();
        Bundle arguments = new Bundle();
        arguments.putString(userIdKey(), POSTER);
        final PagerDetailActivity profile = Robolectric.buildActivity(PagerDetailActivity.class,
                PagerDetailActivity.newIntent(app, ProfileFragment.class, arguments)).setup().visible().get();
        MainLooper.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                TextView shown = (TextView) profile.findViewById(R.id.yakarma_text);
                // The trailing space stops a longer number from matching. If the server says 12,
                // text starting "12 " passes but "120 " does not.
                return shown != null && shown.getText().toString().startsWith(yakarma + " ");
            }
        });
        assertNotNull(shadowOf(profile).getOptionsMenu().findItem(R.id.action_report));

        shadowOf(profile).clickMenuItem(R.id.action_report);
        // Running the queued main-looper tasks lets the confirmation dialog appear before it is
        // fetched as the latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The wait ends only when USER's feed no longer contains the poster's yak, so the block
        // has taken effect on the server.
        MainLooper.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return !feedShowsPoster();
            }
        });
    }
}
