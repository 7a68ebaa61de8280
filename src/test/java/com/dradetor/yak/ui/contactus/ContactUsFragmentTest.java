package com.dradetor.yak.ui.contactus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;
import android.widget.Spinner;

import com.dradetor.yak.R;
import com.dradetor.yak.TeldaNex;
import com.dradetor.yak.ui.activity.PagerDetailActivity;

import java.util.concurrent.Callable;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import testsupport.MainLooper;
import testsupport.RawApi;
import testsupport.ServerLog;
import testsupport.TeldaNexTestRunner;

/**
 * Feedback through the contact form as the settings screen opens it: email, topic and message go
 * to the API stand-in, which prints from whom it took a feedback and its size.
 */
@RunWith(TeldaNexTestRunner.class)
@Config(application = TeldaNex.class)
public class ContactUsFragmentTest {

    private static final String USER = "c0de0000-1111-2222-3333-444455556666";
    private static final Pattern FEEDBACK = Pattern.compile("feedback from " + USER + " \\((\\d+) chars\\)");

    @Rule
    public final RawApi api = new RawApi();
    private ServerLog log;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        log = ServerLog.capture();
        api.signIn(app, USER, 40.7128, -74.0060);
        activity = Robolectric.buildActivity(PagerDetailActivity.class,
                PagerDetailActivity.newIntent(app, ContactUsFragment.class, null)).setup().visible().get();
    }

    @After
    public void tearDown() {
        log.release();
    }

    @Test
    public void feedbackIsSent() throws Exception {
        fill("pat@example.com", 1, "I can't change my handle.");
        shadowOf(activity).clickMenuItem(R.id.action_confirm);
        assertTrue(activity.isFinishing());

        MainLooper.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return log.lastMatch(FEEDBACK) != null;
            }
        });
        assertEquals("I can't change my handle.".length(), Integer.parseInt(log.lastMatch(FEEDBACK).group(1)));
    }

    @Test
    public void aBadEmailIsRefusedOnTheForm() throws Exception {
        fill("pat.example.com", 1, "I can't change my handle.");
        shadowOf(activity).clickMenuItem(R.id.action_confirm);

        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.contact_error_email), ShadowToast.getTextOfLatestToast());
    }

    /** Fills the form; the chosen topic's title becomes the message hint once the form took it. */
    private void fill(String email, int topic, String message) throws Exception {
        ((EditText) activity.findViewById(R.id.email_field)).setText(email);
        final Spinner topics = (Spinner) activity.findViewById(R.id.topic_spinner);
        final EditText messageField = (EditText) activity.findViewById(R.id.message_field);
        final String title = activity.getResources().getStringArray(R.array.contact_us_titles)[topic];
        topics.setSelection(topic);
        MainLooper.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return title.equals(String.valueOf(messageField.getHint()));
            }
        });
        messageField.setText(message);
    }
}
