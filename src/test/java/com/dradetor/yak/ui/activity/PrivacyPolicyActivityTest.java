/*
 * Checks the analytics opt-out switch on the privacy policy screen and the PrefsStore value it
 * writes. Turning the switch on opens PrivacyPolicyDialogFragment, which answerPolicyDialog finds,
 * waits to build and answers with one button before running pending main-looper work. isThirdFlag
 * on the shared PrefsStore is true while analytics stays on, and analyticsOptedOut reads the
 * Analytics singleton's private optedOut field to see what the app applied after a restart.
 */
package com.dradetor.yak.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.Switch;

import com.dradetor.yak.R;
import com.dradetor.yak.TeldaNex;
import com.dradetor.yak.ui.dialog.PrivacyPolicyDialogFragment;

import java.lang.reflect.Field;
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
import testsupport.Screens;
import testsupport.TeldaNexTestRunner;
import unnamed.Analytics;
import unnamed.PrefsStore;

/**
 * The analytics opt-out on the privacy policy screen: turning the switch on asks in the policy
 * dialog; agreeing opts out, also after a restart, declining leaves analytics on and the switch off.
 */
@RunWith(TeldaNexTestRunner.class)
@Config(application = TeldaNex.class)
public class PrivacyPolicyActivityTest {

    @Rule
    public final RawApi api = new RawApi();
    private PrefsStore prefs;
    private PrivacyPolicyActivity activity;
    private Switch optOut;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The same PrefsStore instance the activity writes to is read after each step, so the
        // assertions see its changes.
        prefs = PrefsStore.getInstance(app);
        activity = Robolectric.buildActivity(PrivacyPolicyActivity.class, new Intent(app, PrivacyPolicyActivity.class))
                .setup().get();
        optOut = (Switch) activity.findViewById(R.id.privacy_policy_switch);
    }

    @Test
    public void agreeingInThePolicyDialogOptsOutOfAnalytics() throws Exception {
        // Starting state: switch off and isThirdFlag true.
        assertFalse(optOut.isChecked());
        assertTrue(prefs.isThirdFlag());

        optOut.setChecked(true);
        answerPolicyDialog(DialogInterface.BUTTON_POSITIVE);

        assertFalse(prefs.isThirdFlag());
        assertTrue(optOut.isChecked());

        // After the restart the opted-out state can only come from what was stored, not from the
        // earlier run's memory.
        TeldaNexTestRunner.restartApp();
        assertTrue(analyticsOptedOut());

        // Turning the switch off goes through no dialog: the flag and the Analytics state change
        // at once.
        optOut.setChecked(false);
        assertTrue(prefs.isThirdFlag());
        assertFalse(analyticsOptedOut());
    }

    private static boolean analyticsOptedOut() throws Exception {
        // getDeclaredField reaches the private field; it throws NoSuchFieldException if the field
        // is renamed, which fails the test.
        Field optedOut = Analytics.class.getDeclaredField("optedOut");
        optedOut.setAccessible(true);
        return optedOut.getBoolean(Analytics.getInstance());
    }

    @Test
    public void decliningInThePolicyDialogKeepsAnalytics() throws Exception {
        optOut.setChecked(true);
        answerPolicyDialog(DialogInterface.BUTTON_NEGATIVE);

        assertTrue(prefs.isThirdFlag());
        // Declining leaves the flag unchanged and also puts the switch back to unchecked.
        assertFalse(optOut.isChecked());
    }

    private void answerPolicyDialog(int button) throws Exception {
        final PrivacyPolicyDialogFragment policyDialog = Screens.shown(activity, PrivacyPolicyDialogFragment.class);
        MainLooper.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A DialogFragment builds its dialog only once its transaction has run, so the
                // button cannot be reached before this is non-null.
                return policyDialog.getDialog() != null;
            }
        });
        ((AlertDialog) policyDialog.getDialog()).getButton(button).performClick();
        // Running queued main-looper tasks lets the click's handling and the dismissal finish
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
