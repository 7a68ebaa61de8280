package com.dradetor.yak.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.dradetor.yak.R;
import com.dradetor.yak.TeldaNex;

import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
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
import testsupport.ServerLog;
import testsupport.TeldaNexTestRunner;
import unnamed.PrefsStore;

/**
 * Phone verification as the user goes through it: a number is entered and a code is sent (the API
 * stand-in prints the code it sends), then the code is entered on the second page.
 */
@RunWith(TeldaNexTestRunner.class)
@Config(application = TeldaNex.class)
public class VerificationActivityTest {

    private static final String USER = "5eed0000-1111-2222-3333-444455556666";
    private static final Pattern SENT_CODE = Pattern.compile("verification code for \\+15551234567 \\(sms\\): (\\d{6})");

    @Rule
    public final RawApi api = new RawApi();
    private ServerLog log;
    private PrefsStore prefs;
    private VerificationActivity activity;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        log = ServerLog.capture();
        api.signIn(app, USER, 40.7128, -74.0060);
        prefs = PrefsStore.getInstance(app);

        activity = Robolectric.buildActivity(VerificationActivity.class,
                new VerificationActivity.IntentBuilder().withText("Verify your phone to post photos").build(app))
                .setup().get();
    }

    @After
    public void tearDown() {
        log.release();
    }

    @Test
    public void theCodeTheServerSentVerifiesThePhone() throws Exception {
        String code = sendCode();

        enterCode(code);
        MainLooper.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(prefs.isFifthFlag());
    }

    @Test
    public void aWrongCodeIsRefusedAndSendsTheUserBackToTheNumber() throws Exception {
        String code = sendCode();
        String wrong = code.substring(0, 5) + (code.charAt(5) == '9' ? '0' : (char) (code.charAt(5) + 1));

        enterCode(wrong);
        MainLooper.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return VerificationActivity.getViewPager(activity).getCurrentItem() == 0;
            }
        });

        assertFalse(activity.isFinishing());
        assertFalse(prefs.isFifthFlag());
        assertEquals("", VerificationActivity.getCodeField(activity).getText().toString());
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Enters the number on the first page, sends it and returns the code the server printed. */
    private String sendCode() throws Exception {
        ((EditText) activity.findViewById(R.id.verification_number)).setText("555 123 4567");
        activity.findViewById(R.id.verification_submit).performClick();
        MainLooper.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return VerificationActivity.getViewPager(activity).getCurrentItem() == 1;
            }
        });
        Matcher sent = log.lastMatch(SENT_CODE);
        assertNotNull(sent);
        return sent.group(1);
    }

    private void enterCode(String code) {
        VerificationActivity.getCodeField(activity).setText(code);
        activity.findViewById(R.id.verification_submit).performClick();
    }
}
