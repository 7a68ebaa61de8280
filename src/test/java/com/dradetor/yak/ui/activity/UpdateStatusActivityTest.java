/*
 * Tests UpdateStatusActivity both as reached from the main screen's Me tab and as built directly
 * from its IntentBuilder. The first path launches the app, scrolls the profile list to the status
 * row, accepts the rules dialog and builds the status screen from the intent the main screen
 * started. Its outcome is checked in the activity's result code, in the profile JSON the local API
 * returns, and after a second launch. profile reads the user's persona id and then the profile
 * that carries the status, so a missing status key means none was stored.
 */
package com.dradetor.yak.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dradetor.yak.R;
import com.dradetor.yak.TeldaNex;
import com.dradetor.yak.ui.fragment.ProfileTabFragment;
import com.dradetor.yak.ui.view.CharacterCountEditText;
import com.google.gson.JsonObject;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import testsupport.Launcher;
import testsupport.MainLooper;
import testsupport.RawApi;
import testsupport.Screens;
import testsupport.TeldaNexTestRunner;

/**
 * Setting a status as the user does from the Me tab's status row: the rules are accepted, the
 * status typed is sent, the screen closes with it, the profile the server shows carries it, and the
 * app started again shows it. A status over the length limit is not sent.
 */
@RunWith(TeldaNexTestRunner.class)
@Config(application = TeldaNex.class)
public class UpdateStatusActivityTest {

    private static final String USER = "c0ffee00-6666-7777-8888-9999aaaabbbb";
    private static final double LAT = 35.6762;
    private static final double LONG = 139.6503;

    @Rule
    public final RawApi api = new RawApi();
    private Application app;
    private UpdateStatusActivity activity;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        api.signIn(app, USER, LAT, LONG);
    }

    private JsonObject profile() throws Exception {
        // The status profile endpoint is keyed by persona id, not by the user id, so that is
        // looked up first.
        String personaId = api.json("GET", "/v1/user/" + USER, null).getAsJsonObject("user").get("personaID").getAsString();
        return api.json("GET", "/v1/user/profileWithStatus/" + personaId, null);
    }

    private void submit(String status) {
        ((CharacterCountEditText) activity.findViewById(R.id.update_status_edittext)).setText(status);
        activity.findViewById(R.id.update_status_submit).performClick();
    }

    /** Starts the app from its launcher and opens the Me tab of the main screen it leads to. */
    private static MainActivity launchToMeTab() throws Exception {
        MainActivity main = Launcher.mainScreen().get();
        Screens.tab(main, 4);
        return main;
    }

    /** The Me tab's status row, scrolled to as a user does, once it shows that status (any, if null). */
    private static View statusRow(MainActivity main, final String shown) throws Exception {
        final RecyclerView list = (RecyclerView) Screens.shown(main, ProfileTabFragment.class).getView()
                .findViewById(R.id.recycler_view);
        MainLooper.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // findViewById on the list only finds rows currently bound to views.
                View row = list.findViewById(R.id.btn_base);
                if (row == null) {
                    // Scrolling by half the list's height on each poll brings lower rows into view
                    // until the status row is bound.
                    list.scrollBy(0, list.getHeight() / 2);
                }
                // With shown null any visible status row passes; otherwise its header text must
                // match exactly.
                return row != null && row.isShown()
                        && (shown == null || shown.equals(((TextView) row.findViewById(R.id.yak_header)).getText().toString()));
            }
        });
        // Looked up again because the row found inside the callable is not reachable from here.
        return list.findViewById(R.id.btn_base);
    }

    @Test
    public void aStatusPickedOnTheMeTabIsOnTheProfileAfterARestart() throws Exception {
        MainActivity main = launchToMeTab();
        statusRow(main, null).performClick();
        // Idling runs the click's handling so the rules dialog exists before ShadowDialog is asked
        // for it.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Screens.started gives the intent the main screen started for UpdateStatusActivity, so
        // the screen gets the same extras as in the app.
        activity = Robolectric.buildActivity(UpdateStatusActivity.class, Screens.started(main, UpdateStatusActivity.class))
                .setup().visible().get();

        submit("sushi");
        Screens.finished(activity);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The server's profile must now carry the submitted status.
        assertEquals("sushi", profile().get("status").getAsString());

        // A fresh launch must show the new status and a non-empty update time in its row.
        View row = statusRow(launchToMeTab(), "sushi");
        assertFalse(((TextView) row.findViewById(R.id.status_updated_time)).getText().toString().isEmpty());
    }

    @Test
    public void aStatusOverEighteenCharactersIsNotSent() throws Exception {
        // Built straight from the IntentBuilder with a prompt text and anonymous set to false,
        // without going through the Me tab.
        activity = Robolectric.buildActivity(UpdateStatusActivity.class,
                new UpdateStatusActivity.IntentBuilder().setStatusText("Set your status").setAnonymous(false).build(app))
                .setup().visible().get();
        // "karaokeallnightlong" has 19 characters, one over the limit the test's name gives.
        submit("karaokeallnightlong");
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.isFinishing());
        // No status key in the profile means the server never received a status.
        assertFalse(profile().has("status"));
        // The submit button must be disabled for the overlong text.
        assertFalse(activity.findViewById(R.id.update_status_submit).isEnabled());
    }
}
