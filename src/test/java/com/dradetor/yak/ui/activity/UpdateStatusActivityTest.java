package com.dradetor.yak.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.dradetor.yak.R;
import com.dradetor.yak.TeldaNex;
import com.dradetor.yak.ui.view.CharacterCountEditText;
import com.google.gson.JsonObject;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import testsupport.MainLooper;
import testsupport.RawApi;
import testsupport.TeldaNexTestRunner;

/**
 * Setting a status as the user does from the status link: the status typed is sent, the screen
 * closes with it, and the profile the server shows carries it. A status over the length limit is
 * not sent.
 */
@RunWith(TeldaNexTestRunner.class)
@Config(application = TeldaNex.class)
public class UpdateStatusActivityTest {

    private static final String USER = "c0ffee00-6666-7777-8888-9999aaaabbbb";
    private static final double LAT = 35.6762;
    private static final double LONG = 139.6503;

    private RawApi api;
    private UpdateStatusActivity activity;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        api = RawApi.start();
        api.signIn(app, USER, LAT, LONG);
        activity = Robolectric.buildActivity(UpdateStatusActivity.class,
                new UpdateStatusActivity.IntentBuilder().setStatusText("Set your status").setAnonymous(false).build(app))
                .setup().visible().get();
    }

    @After
    public void tearDown() {
        api.stop();
    }

    private JsonObject profile() throws Exception {
        String personaId = api.json("GET", "/v1/user/" + USER, null).getAsJsonObject("user").get("personaID").getAsString();
        return api.json("GET", "/v1/user/profileWithStatus/" + personaId, null);
    }

    private void submit(String status) {
        ((CharacterCountEditText) activity.findViewById(R.id.update_status_edittext)).setText(status);
        activity.findViewById(R.id.update_status_submit).performClick();
    }

    @Test
    public void aStatusSetIsOnTheProfile() throws Exception {
        submit("sushi");
        MainLooper.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("sushi", profile().get("status").getAsString());
    }

    @Test
    public void aStatusOverEighteenCharactersIsNotSent() throws Exception {
        submit("karaokeallnightlong");
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.isFinishing());
        assertFalse(profile().has("status"));
        assertFalse(activity.findViewById(R.id.update_status_submit).isEnabled());
    }
}
