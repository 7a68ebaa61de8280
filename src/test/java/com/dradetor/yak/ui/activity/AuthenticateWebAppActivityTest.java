/*
 * Checks the web pairing screen against RawApi: with the user signed in the code is shown, and
 * without sign-in the retry button appears and, after sign-in, fetches a code. Each test stores
 * the user id in preferences first. waitForCode polls until the code container is visible and then
 * matches the status text against PAIRING_CODE.
 */
package com.dradetor.yak.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dradetor.yak.R;
import com.dradetor.yak.TeldaNex;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import testsupport.MainLooper;
import testsupport.RawApi;
import testsupport.TeldaNexTestRunner;
import unnamed.PrefsStore;

/**
 * Pairing the web client: the screen asks the API stand-in for a pairing code and shows it, split
 * in two halves, with its countdown; when the server refuses, the retry button asks again.
 */
@RunWith(TeldaNexTestRunner.class)
@Config(application = TeldaNex.class)
public class AuthenticateWebAppActivityTest {

    private static final String USER = "fa1f0000-1111-2222-3333-444455556666";
    private static final String PAIRING_CODE = "[A-HJ-NP-Z2-9]{3}.[A-HJ-NP-Z2-9]{3}";

    @Rule
    public final RawApi api = new RawApi();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Sign-in is left to each test, so the refusal test starts signed out.
        PrefsStore.getInstance(app).setRawValue(USER);
    }

    @Test
    public void thePairingCodeIsShown() throws Exception {
        api.signIn(app, USER, 40.7128, -74.0060);

        AuthenticateWebAppActivity activity = start();
        waitForCode(activity);

        // Once the code is shown, neither the retry button nor the spinner is visible.
        assertEquals(View.GONE, activity.findViewById(R.id.btn_retry).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.spinner).getVisibility());
    }

    @Test
    public void aRefusedPairingOffersRetryWhichAsksAgain() throws Exception {
        // No signIn yet, so the server refuses and the screen shows retry with the code container
        // hidden.
        final AuthenticateWebAppActivity activity = start();
        MainLooper.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(R.id.btn_retry).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.GONE, activity.findViewById(R.id.container).getVisibility());

        // Signing in before the click lets the second request succeed.
        api.signIn(app, USER, 40.7128, -74.0060);
        activity.findViewById(R.id.btn_retry).performClick();
        waitForCode(activity);
    }

    private AuthenticateWebAppActivity start() {
        return Robolectric.buildActivity(AuthenticateWebAppActivity.class,
                new Intent(app, AuthenticateWebAppActivity.class)).setup().get();
    }

    private static void waitForCode(final AuthenticateWebAppActivity activity) throws Exception {
        MainLooper.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(R.id.container).getVisibility() == View.VISIBLE;
            }
        });
        // The failure message of the assertion is the status text itself.
        String status = ((TextView) activity.findViewById(R.id.status)).getText().toString();
        assertTrue(status, status.matches(PAIRING_CODE));
    }
}
