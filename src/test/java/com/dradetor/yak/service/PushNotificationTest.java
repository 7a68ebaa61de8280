/*
 * Delivers push bundles to TeldaNexMessagingService, waits for the one notification it posts, and
 * inspects the Intent saved in its PendingIntent. Payload keys are computed with the service's own
 * decoder from its byte table, through table and decoded. hasExtraValue matches extras by value
 * only, because the extra keys are not asserted.
 */
package com.dradetor.yak.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Decoders.decoded;
import static testsupport.Decoders.table;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.dradetor.yak.TeldaNex;
import com.dradetor.yak.ui.activity.SplashActivity;
import com.google.firebase.messaging.FirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;


import testsupport.TeldaNexTestRunner;

/**
 * A push message goes through the messaging service into NotificationHelper; tapping the
 * notification starts the launcher screen with the notification's code (4000 opens a yak, 4014 a
 * link). The payload keys are the app's own encoded strings, taken from its own decoder.
 */
@RunWith(TeldaNexTestRunner.class)
@Config(application = TeldaNex.class)
public class PushNotificationTest {
    /**
     * Parameter types of the service's decoder as called through decoded: three bytes.
     */
    private static final Class<?>[] SERVICE_DECODER = {byte.class, byte.class, byte.class};

    @Test
    public void pushAboutAYakOpensTheYakThroughTheLauncher() throws Exception {
        Bundle payload = new Bundle();
        payload.putString(messageIdKey(), "yak-42");
        // The action value matches no listed action, and the tap still leads to the yak.
        payload.putString(actionKey(), "no listed action");
        payload.putString(titleKey(), "Your yak got a reply");

        Notification notification = deliver(payload);

        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        // Code 4000 and the yak id must appear among the extras' values, under whatever keys.
        assertTrue(hasExtraValue(tap, 4000));
        assertTrue(hasExtraValue(tap, "yak-42"));
        // An activity started from a service context needs FLAG_ACTIVITY_NEW_TASK.
        assertTrue((tap.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void pushWithLinkOpensTheLinkWhateverItsAction() throws Exception {
        byte[] service = table(TeldaNexMessagingService.class, "encodedBytes");
        Bundle payload = new Bundle();
        payload.putString(messageIdKey(), "yak-7");
        payload.putString(titleKey(), "Look at this");
        // With this key present, the tap carries the link as the Intent's data and code 4014.
        payload.putString(decoded(TeldaNexMessagingService.class, SERVICE_DECODER, service[45], (byte) 42, service[33]),
                "https://example.org/yak/7");

        Notification notification = deliver(payload);

        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(Uri.parse("https://example.org/yak/7"), tap.getData());
        assertTrue(hasExtraValue(tap, 4014));
    }

    /**
     * Starts the service with the push, polls the main looper for up to ten seconds until a
     * notification exists, and asserts that there is exactly one, which Robolectric's per-test
     * reset of system services allows.
     */
    private static Notification deliver(Bundle payload) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent push = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).putExtras(payload);
        Robolectric.buildService(TeldaNexMessagingService.class, push).create().startCommand(0, 1);
        ShadowNotificationManager notifications =
                shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        long deadline = System.currentTimeMillis() + 10000;
        while (notifications.size() == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(1, notifications.size());
        return notifications.getAllNotifications().get(0);
    }

    private static String messageIdKey() throws Exception {
        byte[] service = table(TeldaNexMessagingService.class, "encodedBytes");
        // The middle argument is computed from the same table entry as the first, OR-ed with 0x2d
        // and narrowed back to a byte.
        return decoded(TeldaNexMessagingService.class, SERVICE_DECODER, service[22], (byte) (service[22] | 0x2d), service[44]);
    }

    private static String actionKey() throws Exception {
        byte[] service = table(TeldaNexMessagingService.class, "encodedBytes");
        return decoded(TeldaNexMessagingService.class, SERVICE_DECODER, service[5], (byte) 44, service[20]);
    }

    private static String titleKey() throws Exception {
        byte[] service = table(TeldaNexMessagingService.class, "encodedBytes");
        return decoded(TeldaNexMessagingService.class, SERVICE_DECODER, service[26], service[22], (byte) (service[22] | 0x11));
    }

    private static boolean hasExtraValue(Intent intent, Object value) {
        Bundle extras = intent.getExtras();
        // Uses value.equals on each extra, so an Integer 4000 matches an int extra but not a long
        // or String one; getExtras returns null for an Intent without extras.
        for (String key : extras.keySet()) {
            if (value.equals(extras.get(key))) {
                return true;
            }
        }
        return false;
    }

}
