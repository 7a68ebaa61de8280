package com.dradetor.yak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import com.dradetor.yak.ui.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import testsupport.TeldaNexTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import unnamed.Analytics;
import unnamed.PermissionChecker;

/**
 * Robolectric creates the TeldaNex application, whose onCreate builds the component; the welcome
 * screen then gets its fields from it and uses them when its button is pressed.
 */
@RunWith(TeldaNexTestRunner.class)
@Config(application = TeldaNex.class)
public class AppStartInjectionTest {

    @Test
    public void welcomeScreenUsesTheFieldsTheComponentInjected() {
        TeldaNex app = (TeldaNex) RuntimeEnvironment.getApplication();
        assertNotNull(app.getAppComponent());

        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertSame(Analytics.getInstance(), activity.mAnalytics);
        assertSame(PermissionChecker.getInstance(), activity.mPermissions);

        // The button goes through mAnalytics and mPermissions; nothing is granted yet, so the
        // screen asks for its permissions with request code 2.
        activity.findViewById(R.id.welcome_buttonact).performClick();

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(request);
        assertEquals(2, request.requestCode);
    }
}
