/*
 * Turns incoming push broadcasts into chat notifications. onReceive reads the push text and a
 * message Uri from the broadcast extras. For one action it passes the Uri to the client's
 * waitForContent with a ContentAvailableHandler; for a second it starts PushCleanupTask on a new
 * thread through the lazily created PushNotifier singleton. PushNotifier keeps a JSON record of
 * already notified messages in shared preferences, skips duplicates, and rebuilds one inbox-style
 * notification from every stored entry. Action names, extra keys and preference keys are produced
 * at run time by two decodeString helpers from fixed byte tables, and requestCounter supplies
 * PendingIntent request codes process-wide.
 */
package com.dradetor.yak.layer;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import com.calroto.sdk.LayerClient;
import com.calroto.sdk.messaging.Conversation;
import com.calroto.sdk.messaging.Message;
import com.calroto.sdk.messaging.PushNotificationPayload;
import com.dradetor.yak.R;
import com.dradetor.yak.ui.activity.SplashActivity;

import java.util.Iterator;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ContentAvailableHandler;
import unnamed.MessageFormatter;
import unnamed.PushCleanupTask;
import unnamed.SettingsFacade;

public class LayerPushReceiver extends BroadcastReceiver {
    /**
     * Used as the PendingIntent request code, and getAndIncrement gives each new notification
     * intent a fresh code. getRequestCounter hands out this same object, so other code can read or
     * reset it.
     */
    private final static AtomicInteger requestCounter = new AtomicInteger(0);

    public static AtomicInteger getRequestCounter(){
        return requestCounter;
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        // Broadcasts without extras carry no payload and are ignored.
        Bundle extras = intent.getExtras();
        if (extras == null) return;

        // The text is read before the action is checked so it can be handed on with the content
        // handler.
        PushNotificationPayload payload = PushNotificationPayload.fromGcmIntentExtras(extras);
        final String text = payload.getText();

        // Read under the same key getMessageIdExtra returns; it may be null, which is checked only
        // on the push path.
        Uri okay = extras.getParcelable(decodeString(encodedData[53], encodedData[2], (byte) (encodedData[2] & 7)).intern());

        // Same action as getPushAction. Nothing is shown on this path; the work goes to
        // ContentAvailableHandler with this receiver, the context and the push text.
        if (intent.getAction().equals(decodeString(encodedData[5], encodedData[53], encodedData[53]).intern())) {
            LayerClient layerClient = LayerManager.getPreferences().getClient();
            // Without a message Uri there is nothing to wait for, so the push is dropped.
            if (okay != null) {
                layerClient.waitForContent(okay, new ContentAvailableHandler(this, context, text));
            }
        } else if (intent.getAction().equals(decodeString((byte) (encodedData[51] + 1), (byte) (keyOffset - 5), encodedData[53]).intern())) {
            // The second recognised action starts cleanup through the singleton; actions matching
            // neither branch do nothing.
            getInstance(context).runInBackground();
        }
    }

    /**
     * The action of the push broadcast this receiver handles, and the extra that carries the
     * message id.
     */
    public static String getPushAction() {
        return decodeString(encodedData[5], encodedData[53], encodedData[53]).intern();
    }

    public static String getMessageIdExtra() {
        // Decoded with the same arguments as the Uri lookup in onReceive, so it always names the
        // key that Uri is read from.
        return decodeString(encodedData[53], encodedData[2], (byte) (encodedData[2] & 7)).intern();
    }

    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static PushNotifier instance;

    /**
     * Synchronized so concurrent first calls build only one PushNotifier; the first caller's
     * context builds it and later contexts are ignored.
     */
    public static synchronized PushNotifier getInstance(Context context) {
        if (instance != null) {
            return instance;
        }
        instance = new PushNotifier(context);
        return instance;
    }

    /**
     * Values are consumed as successive differences, so changing one entry alters every later
     * character of each string read across it.
     */
    private final static byte[] encodedData = {113, 6, 41, -88, -12, 2, 63, -62, 11, -24, 20, -13, 68, -69, 15, -7,
            61, -34, -5, 2, 11, -12, 2, 63, -62, 11, -24, 20, -13, 68, -69, 15, -7, 61, -21, 2, -13, 11, -2, -7, -19,
            15, -5, 2, 11, 11, -24, 20, -13, 69, -64, 8, -14, 0, 18, -6, 2, 56, -60, 5};
    /**
     * Used only as an offset in one action lookup in onReceive.
     */
    private static int keyOffset = 22;

    // Builds a string by stepping backwards through encodedData from the seed value.
    private static String decodeString(int size, byte key, byte xoring) {
        int index = -1;
        int position = key + 4;
        byte[] data = encodedData;
        // The result has size + 16 characters, so size 2 gives 18.
        int length = size + 16;
        // The first character comes from xoring; each later one is the previous value minus the
        // next table byte, starting at index key + 4, so the table must hold length - 1 bytes past
        // that index or the loop throws ArrayIndexOutOfBoundsException.
        int value = xoring * 9 + 99;
        byte[] temp = new byte[length];
        int last = length - 1;
        if (data == null) {
            value = position - last;
            position++;
        }
        while (true) {
            index++;
            // Only the low eight bits are kept, and new String(bytes, 0) uses 0 as each char's
            // high byte, so every character lies in 0 to 255.
            temp[index] = (byte) value;
            if (index == last) {
                return new String(temp, 0);
            }
            value = value - data[position];
            position++;
        }
    }


    public static class PushNotifier {
        private final NotificationManager notificationManager;
        private final SharedPreferences prefs;
        private final SharedPreferences notifiedPrefs;
        /**
         * Folded into decode arguments with bitwise OR; while it stays 0 each OR yields just the
         * literal.
         */
        private static int seedBase = 0;
        private static final byte[] notifierData = {30, -29, 96, -37, 3, 7, -9, -1, 5, -4, 0, 21, -9, 8, 1, -13, 16,
                -6, 16, 2, -16, 8, 0, 16, -9, 26, -18, 15, -67, 56, 14, 1, 10, -15, 15, 3, -16, 21, -9, 8, 1, -63, 62,
                -3, 3, 7, -9, -1, 5, -4, 0, 21, -9, 8, 1, 4, 19, -9, 8, 1, -13, 21, -2, 3, 7, -9, -1, 5, -4, 0, 21, -9,
                8, 1, -13, 7, 7, 12, -16, 3, 12, -5, 1, 17, -9, 26, -18, 15, -67, 66, -6, 16, 2, -16, 8, 0, -54, 62,
                -3, 22, -15, 7, -5, 12, -5, -21, 35, 7, -9, -1, 5, -4, 0, 21, -9, 8, 1, 7, -6, 16, 2, -16, 8, 0, 16, 8,
                -3};
        /**
         * Caps the inbox lines; further entries are only counted in the summary text.
         */
        private final int maxLines = 5;

        public PushNotifier(Context context) {
            // Mode 0 is MODE_PRIVATE. Inside PushNotifier, decodeString resolves to the nested
            // overload because Java searches the innermost class declaring that name, so byte
            // arguments widen to short and int.
            prefs = context.getSharedPreferences(decodeString(notifierData[11], (byte) -notifierData[17],
                    (byte) (seedBase | 0x3b)), 0);
            notifiedPrefs = context.getSharedPreferences(decodeString((byte) (seedBase | 0x14),
                    (byte) -notifierData[17], (byte) seedBase), 0);
            // getSystemService returns Object, so the cast depends on the decoded name being the
            // notification service.
            notificationManager = (NotificationManager) context
                    .getSystemService(decodeString((byte) (seedBase | 0xb), (byte) -notifierData[17],
                            (byte) (seedBase | 0x28)));
        }

        public void runInBackground() {
            // No handle to the thread is kept, so nothing waits for or cancels the task.
            new Thread(new PushCleanupTask(this)).start();
        }

        public void showNotification(final Context context, Message message, String text) {
            Conversation conversation = message.getConversation();
            String convoId = conversation.getId().getLastPathSegment();
            String messageId = message.getId().getLastPathSegment();
            byte seed = (byte) seedBase;
            byte separatorKey = (byte) (seed | 0x47);
            // Joins the conversation and message ids with a decoded separator, giving one record
            // key per message.
            String notifiedId = convoId + decodeString(seed, separatorKey, (byte) (separatorKey | 0x18)) + messageId;

            // The whole record is one JSON string; when absent, no message has been recorded yet.
            String json = getNotifiedPrefs(this)
                    .getString(decodeString(notifierData[5], notifierData[5], (byte) (seedBase | 0x72)),
                            null);
            JSONObject notified;
            try {
                notified = json == null ? new JSONObject() : new JSONObject(json);
                // A message already recorded is not notified again, so a repeated push for it ends
                // here.
                if (notified.has(notifiedId)) return;

                JSONObject messageObj = new JSONObject();
                messageObj.put(decodeString(notifierData[19], notifierData[83], (byte) (notifierData[83] | 0x68)), convoId);
                messageObj.put(decodeString(notifierData[4], (byte) seedBase, notifierData[29]), text);

                notified.put(notifiedId, messageObj);
                getNotifiedPrefs(this).edit().putString(decodeString(notifierData[5], notifierData[5],
                        (byte) (seedBase | 0x72)), notified.toString()).apply();
            } catch (JSONException e) {
                // Malformed stored JSON or a failed put drops this notification before the record
                // is written.
                return;
            }

            // Lines are rebuilt from every stored entry, including the one just added.
            TreeMap<Integer, String> conversations = new TreeMap<>();
            Iterator<String> iterator = notified.keys();
            boolean sameConversation = true;
            String firstConvoId = "";

            // Keys count down, so the map iterates the entries in reverse order.
            int i = 0;
            while (iterator.hasNext()) {
                try {
                    JSONObject messageObj = notified.getJSONObject(iterator.next());
                    conversations.put(i, messageObj.getString(decodeString(notifierData[4], (byte) seedBase, notifierData[29])));
                    // sameConversation is re-evaluated only while true: if the first entry read
                    // belongs to conversation A and the new message is in B, the second entry sets
                    // it false. With one entry it stays true.
                    if (i == 0) {
                        sameConversation = true;
                        firstConvoId = messageObj.getString(decodeString(notifierData[19], notifierData[83],
                                (byte) (notifierData[83] | 0x68)));
                    } else if (sameConversation) {
                        sameConversation = firstConvoId.equals(convoId);
                    }
                    i--;
                }
                catch (final JSONException e) {
                    // A malformed entry abandons the notification, though the record was already
                    // saved.
                    return;
                }
            }

            LayerManager preferences = LayerManager.getPreferences();
            String title = MessageFormatter.formatConversationTitle(preferences.getClient(),
                    preferences.getIdentityStore(), conversation);
            // A differing conversation or an empty formatted title falls back to the generic
            // title.
            if (!sameConversation || title.isEmpty()) {
                title = context.getString(R.string.chat_notification_title);
            }
            NotificationCompat.InboxStyle groupedMessagesStyle = new NotificationCompat.InboxStyle()
                    .setBigContentTitle(title);

            // For example, 8 entries show 5 lines and pass 3 to the summary string; 5 or fewer
            // clear the summary.
            if (conversations.size() <= maxLines) {
                groupedMessagesStyle.setSummaryText(null);
            }
            else {
                groupedMessagesStyle.setSummaryText(context.getString(R.string.chat_notification_summary, (conversations.size() - maxLines)));
            }

            int n = 0;
            for (String message2 : conversations.values()) {
                // n is compared before it increments, so at most maxLines lines are added.
                if (n++ == maxLines) break;
                groupedMessagesStyle.addLine(message2);
            }

            String body;
            // One entry shows the push text itself; more show a count, such as 3 for three
            // entries.
            if (conversations.size() == 1) {
                body = text;
            }
            else {
                body = context.getString(R.string.chat_notification_body, conversations.size());
            }

            // The first notification, or one whose grouped entries match this conversation, opens the conversation.
            PendingIntent openMessageIntent;
            if (getRequestCounter().get() == 0 || sameConversation) {
                // Only this branch carries the conversation and message ids, and
                // FLAG_UPDATE_CURRENT replaces the extras of a live pending intent holding the
                // same request code.
                Intent intent = new Intent(context, SplashActivity.class)
                        .setPackage(context.getApplicationContext().getPackageName())
                        .putExtra(decodeString(notifierData[8], notifierData[56], (byte) (notifierData[56] | 0x20)), 4009)
                        .putExtra(decodeString((byte) (seedBase | 0x14), notifierData[13], (byte) (seedBase | 0x14)), conversation.getId())
                        .putExtra(decodeString(notifierData[27], notifierData[13], (byte) (seedBase | 0x50)), message.getId())
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The counter starts again at 0 once a conversation is read, so a request code can come
                // back while an earlier, untapped intent holds it: that one takes this conversation.
                openMessageIntent = PendingIntent.getActivity(context, getRequestCounter().getAndIncrement(), intent,
                        PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
            }
            else {
                Intent intent = new Intent(context, SplashActivity.class);

                // Opens SplashActivity with a different value under the first extra and no ids;
                // without FLAG_UPDATE_CURRENT, a live pending intent with the same request code
                // keeps its old extras.
                openMessageIntent = PendingIntent.getActivity(context,
                        LayerPushReceiver.getRequestCounter().getAndIncrement(),
                        intent.setPackage(context.getApplicationContext().getPackageName())
                                .putExtra(decodeString(notifierData[8], notifierData[56], (byte) (notifierData[56] | 0x20)), 4008)
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP),
                        PendingIntent.FLAG_ONE_SHOT);
            }

            // The light is on 100 ms and off 1900 ms; auto cancel removes the notification once
            // tapped.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.ic_chat_notification).setContentTitle(title)
                    .setContentText(body).setAutoCancel(true)
                    .setLights(ContextCompat.getColor(context, R.color.chat_notification_light), 100, 1900)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setStyle(groupedMessagesStyle)
                    .setContentIntent(openMessageIntent);
            // Sound and vibration are added unless the decoded setting is stored as false; it
            // defaults to true.
            if (SettingsFacade.getBooleanFlag(decodeString(notifierData[56], notifierData[56], (byte) (notifierData[56] | 0x4c)), true)) {
                builder.setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE);
            }
            // The fixed id 2 makes each call replace the previous notification, so it is rebuilt
            // from the full record every time.
            notificationManager.notify(2, builder.build());
        }


        /**
         * The extra of the notification's intent that carries the conversation's id.
         */
        public static String getConversationExtra() {
            // Uses the same arguments as the conversation extra put in showNotification, so it
            // names the matching key.
            return decodeString((byte) (seedBase | 0x14), notifierData[13], (byte) (seedBase | 0x14));
        }

        /**
         * Static accessors taking the instance explicitly, for callers holding a PushNotifier.
         */
        public static SharedPreferences getNotifiedPrefs(PushNotifier instance) {
            return instance.notifiedPrefs;
        }

        public static NotificationManager getNotificationManager(PushNotifier instance) {
            return instance.notificationManager;
        }

        // Builds a string by stepping forwards through notifierData from the seed value.
        private static String decodeString(short size, int key, short xoring) {
            int length = size + 1;
            // The result has size + 1 characters; the first is 116 - key, and each next one adds
            // the table byte from index xoring + 4 onward and subtracts 2.
            int value = 116 - key;
            int index = -1;
            byte[] data = notifierData;
            int position = xoring + 4;
            byte[] temp = new byte[length];
            int last = length - 1;
            if (data == null) {
                value = value + last - 2;
                position++;
            }
            while (true) {
                index++;
                temp[index] = (byte) value;
                if (index == last) {
                    // Interned here, while every caller of the outer helper interns its result
                    // itself.
                    return new String(temp, 0).intern();
                }
                value = value + data[position] - 2;
                position++;
            }
        }
    }
}
