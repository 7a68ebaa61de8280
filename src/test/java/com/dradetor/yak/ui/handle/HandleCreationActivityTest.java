package com.dradetor.yak.ui.handle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.preference.TwoStatePreference;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dradetor.yak.NetworkBridge;
import com.dradetor.yak.R;
import com.dradetor.yak.TeldaNex;
import com.dradetor.yak.managers.ProfileManager;
import com.dradetor.yak.ui.activity.MainActivity;
import com.dradetor.yak.ui.activity.PagerDetailActivity;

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
import unnamed.PrefsStore;

/**
 * A verified user without a handle turns on the chat switch in Settings, reached from the launcher
 * through the Me tab; leaving the handle screen it opens turns the switch back off. Turned on again,
 * the handle screen works against the API stand-in: a handle someone
 * else holds is refused, a free one is saved on the server and kept on the device; while it is saved
 * a progress message shows, and once saved no dialog is left, the screen closes with RESULT_OK and
 * the chat switch is on.
 */
@RunWith(TeldaNexTestRunner.class)
@Config(application = TeldaNex.class)
public class HandleCreationActivityTest {

    private static final String USER = "4a4d0000-1111-2222-3333-444455556666";
    private static final String OTHER = "4a4d0000-7777-8888-9999-aaaabbbbcccc";

    @Rule
    public final RawApi api = new RawApi();
    private NetworkBridge bridge;

    @Before
    public void setUp() throws Exception {
        bridge = NetworkBridge.getInstance();
        api.register(OTHER, 40.7128, -74.0060);
        assertEquals(0, api.json("POST", "/v1/user/" + OTHER + "/nickname/hilltop?userID=" + OTHER, "").get("code").getAsInt());
        api.signIn(RuntimeEnvironment.getApplication(), USER, 40.7128, -74.0060);
        api.verify(USER);
    }

    @Test
    public void aHandleAskedForBySettingsChatSwitchIsLeftOffWhenCancelledRefusedWhenTakenAndSavedWhenFree() throws Exception {
        MainActivity main = Launcher.mainScreen().get();
        PagerDetailActivity settings = Screens.settings(main);
        ListView entries = Screens.entries(settings);
        Screens.tap(entries, R.string.pref_chat);
        TwoStatePreference chat = (TwoStatePreference) Screens.entry(entries, R.string.pref_chat);
        Intent asked = Screens.started(settings, HandleCreationActivity.class);
        HandleCreationActivity left = Robolectric.buildActivity(HandleCreationActivity.class, asked).setup().get();
        left.onBackPressed();
        Screens.result(settings, asked, left);
        assertFalse(chat.isChecked());
        assertFalse(PrefsStore.getInstance(RuntimeEnvironment.getApplication()).isHandleEnabled());

        Screens.tap(entries, R.string.pref_chat);
        asked = Screens.started(settings, HandleCreationActivity.class);
        HandleCreationActivity activity = Robolectric.buildActivity(HandleCreationActivity.class, asked).setup().get();
        EditText input = (EditText) activity.findViewById(R.id.creationHandleInput);
        final TextView submit = (TextView) activity.findViewById(R.id.creationSubmitButton);

        input.setText("hilltop");
        assertTrue(submit.isEnabled());
        submit.performClick();
        MainLooper.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !submit.isEnabled();
            }
        });
        assertFalse(ProfileManager.getPreferences().hasStoredName());
        assertNull(bridge.createUserRequest(USER).execute().getUser().getNickname(null));

        input.setText("valleyview");
        submit.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        Screens.finished(activity);
        assertEquals("valleyview", ProfileManager.getPreferences().getStoredName());
        assertEquals("valleyview", bridge.createUserRequest(USER).execute().getUser().getNickname(null));
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The main screen's own first-run dialog may stay.
            assertTrue(!dialog.isShowing() || dialog.getOwnerActivity() == main);
        }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertNull(shadowOf(activity).getNextStartedActivity());

        Screens.result(settings, asked, activity);
        assertTrue(chat.isChecked());
        assertTrue(PrefsStore.getInstance(RuntimeEnvironment.getApplication()).isHandleEnabled());
    }
}
