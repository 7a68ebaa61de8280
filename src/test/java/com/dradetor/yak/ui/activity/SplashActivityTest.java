/*
 * Drives SplashActivity and WelcomeActivity as Robolectric records them, with each test starting a
 * fresh local ApiServer and pointing the app at it through DeviceInfo.API_URL_PROPERTY. setUp also
 * turns location services and both providers on and puts PrefsStore into a first-launch state, so
 * the route depends only on whether location permission is granted and whether the API answers.
 * Screens.next hands back the activity a screen started, which the test then builds itself. deny
 * simulates the system permission dialog's denial, and labelled picks the welcome dialog's buttons
 * by their visible text.
 */
package com.dradetor.yak.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.Button;

import com.dradetor.yak.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.concurrent.Callable;

import localapi.ApiServer;
import testsupport.MainLooper;
import testsupport.Screens;
import testsupport.TeldaNexTestRunner;
import unnamed.DeviceInfo;
import unnamed.NotificationHelper;
import unnamed.PrefsStore;

/**
 * The launch as a user starts it, here by tapping a notification: SplashActivity registers the
 * device with the API stand-in and opens MainActivity with the notification's extras and data. On a
 * first launch without the location permission it opens the welcome screen, whose dialog after a
 * denial stays (asking again) or leaves, as its buttons say.
 */
@RunWith(TeldaNexTestRunner.class)
@Config(application = com.dradetor.yak.TeldaNex.class)
public class SplashActivityTest {

    private Application app;
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The server is given the same api_secret resource the app is built with.
        server = new ApiServer(app.getString(R.string.api_secret)).start(0);
        // Set before any activity is built, so the launch talks to this server.
        System.setProperty(DeviceInfo.API_URL_PROPERTY, server.getBaseUrl());
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With location and both providers on, only the missing permission can send the launch to
        // the welcome screen.
        shadowOf(locationManager).setLocationEnabled(true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // A device on its first launch with no user id yet.
        PrefsStore.getInstance(app).setRawValue("");
        PrefsStore.getInstance(app).setIntSetting(1);
    }

    @After
    public void tearDown() {
        server.stop();
        // Clearing the property keeps later tests from reaching this stopped server.
        System.clearProperty(DeviceInfo.API_URL_PROPERTY);
    }

    private Intent notificationTap() {
        // Posts a notification through the app's own helper, so the intent under test is the one
        // the app builds.
        NotificationHelper.handleAction(app, "yak-7", "Someone replied", "reply", null, "https://example.org/yak/7");
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first posted notification's content PendingIntent holds the intent a tap would
        // deliver; getSavedIntent reads it without firing it.
        return shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
    }

    @Test
    public void aNotificationTapRegistersTheDeviceAndOpensTheMainScreenWithItsExtras() throws Exception {
        // Granting both location permissions lets the splash go straight on instead of to the
        // welcome screen.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Intent tap = notificationTap();

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, tap).setup().get();
        Intent main = Screens.next(splash);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        assertEquals(Uri.parse("https://example.org/yak/7"), main.getData());
        Bundle extras = tap.getExtras();
        // A non-empty bundle keeps the loop below from passing without checking anything.
        assertTrue(extras.size() > 0);
        for (String key : extras.keySet()) {
            // Each extra must arrive unchanged; the key is the failure message, naming the extra
            // that differs.
            assertEquals(key, extras.get(key), main.getExtras().get(key));
        }
        // A non-empty raw string shows that registration stored something for the device.
        assertTrue(PrefsStore.getInstance(app).getRawString().length() > 0);
        assertTrue(SplashActivity.getCanProceed(splash));
        // Finishing can be posted to the main looper, so pending tasks are run before it is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
    }

    /**
     * The user denies what the welcome screen last asked for (the system may still ask again), and
     * the screen comes back to the front.
     */
    private ShadowActivity.PermissionsRequest deny(ActivityController<WelcomeActivity> welcome) {
        ShadowActivity.PermissionsRequest request = shadowOf(welcome.get()).getLastRequestedPermission();
        // Rationale set to true makes the denial one the system could still ask about again rather
        // than a permanent one.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(request.requestedPermissions[0], true);
        // One PERMISSION_DENIED entry per requested permission, in the order requested.
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        welcome.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        // Pausing and resuming mimics the system permission dialog closing over the activity.
        welcome.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        return request;
    }

    private static Button labelled(String label) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Only the positive and negative buttons are searched, so a label on the neutral button is
        // never found.
        for (int which : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            if (label.equals(dialog.getButton(which).getText().toString())) {
                return dialog.getButton(which);
            }
        }
        // The label in the message names which button was expected.
        throw new AssertionError("no button " + label);
    }

    @Test
    public void withoutTheLocationPermissionTheFirstLaunchShowsTheWelcomeScreenWhoseLeaveDialogDoesWhatItSays()
            throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = Screens.next(splash);
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class, next).setup();
        // This button starts the location permission request that deny then answers.
        welcome.get().findViewById(R.id.welcome_buttonact).performClick();
        ShadowActivity.PermissionsRequest first = deny(welcome);
        labelled("Stay").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Stay must ask again, so the last request is a new object rather than the one just
        // denied.
        assertNotSame(first, shadowOf(welcome.get()).getLastRequestedPermission());
        assertFalse(welcome.get().isFinishing());

        deny(welcome);
        labelled("Leave").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(welcome.get().isFinishing());
        // Leave ends the welcome screen with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(welcome.get()).getResultCode());
    }

    @Test
    public void whenTheApiCannotBeReachedTheLaunchStopsAtARetryDialog() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Started and stopped at once, this server leaves a base URL where no server answers.
        ApiServer gone = new ApiServer("").start(0);
        System.setProperty(DeviceInfo.API_URL_PROPERTY, gone.getBaseUrl());
        gone.stop();

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The failed request ends asynchronously, so the test waits for any dialog to appear.
        MainLooper.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null;
            }
        });

        // No next screen was started: the launch stops at the dialog.
        assertNull(shadowOf(splash).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's positive button must carry the chat_retry_action text.
        assertEquals(app.getString(R.string.chat_retry_action),
                ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }
}
