package com.dradetor.yak.ui.handle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.dradetor.yak.NetworkBridge;
import com.dradetor.yak.R;
import com.dradetor.yak.TeldaNex;
import com.dradetor.yak.managers.ProfileManager;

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
import unnamed.PrefsStore;

/**
 * Creating a handle on the handle screen of a verified user, against the API stand-in: a handle
 * someone else holds is refused, a free one is saved on the server and kept on the device; while it
 * is saved a progress message shows, and once saved no dialog is left.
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
        PrefsStore.getInstance(RuntimeEnvironment.getApplication()).setFifthFlag(true);
    }

    @Test
    public void aTakenHandleIsRefusedAndAFreeOneSaved() throws Exception {
        HandleCreationActivity activity = Robolectric.buildActivity(HandleCreationActivity.class,
                new HandleCreationActivity.IntentBuilder(RuntimeEnvironment.getApplication()).build()).setup().get();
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
        assertNull(bridge.createReportRequest(USER).execute().getUser().getNickname(null));

        input.setText("valleyview");
        submit.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        MainLooper.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "valleyview".equals(ProfileManager.getPreferences().getStoredName());
            }
        });
        assertEquals("valleyview", bridge.createReportRequest(USER).execute().getUser().getNickname(null));
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }
}
