/*
 * Robolectric test under the app's own runner, with a recording API rule answering the screen's
 * requests. A user id is written to the preferences store before BaseActivity is built, because
 * the locale request the test expects carries that id in its path. The test then moves the same
 * screen through pause and stop and reads the session flag again from that activity's app state.
 */
package com.dradetor.yak.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dradetor.yak.TeldaNex;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Locale;

import testsupport.RecordingApi;
import testsupport.TeldaNexTestRunner;
import unnamed.PrefsStore;

/**
 * What every screen does through BaseActivity: as it opens it sends the device's locale for the
 * signed-in user, and when it is left for the background the session ends.
 */
@RunWith(TeldaNexTestRunner.class)
@Config(application = TeldaNex.class)
public class BaseActivityTest {

    private static final String USER = "ba5e0000-1111-2222-3333-444455556666";

    @Rule
    public final RecordingApi api = new RecordingApi();

    @Test
    public void aScreenSendsTheLocaleAndLeavingItForTheBackgroundEndsTheSession() throws Exception {
        // This must come before buildActivity, because setup is the step that sends the request
        // checked below.
        PrefsStore.getInstance(RuntimeEnvironment.getApplication()).setRawValue(USER);

        ActivityController<BaseActivity> screen = Robolectric.buildActivity(BaseActivity.class).setup();
        assertTrue(screen.get().getAppState().getSessionInfo().active);
        // The last argument bounds the wait, and a null result fails the test.
        assertNotNull(api.await("POST", "/v1/user/" + USER + "/locale/" + Locale.getDefault().toLanguageTag(), 10));

        screen.pause().stop();

        assertFalse(screen.get().getAppState().getSessionInfo().active);
    }
}
