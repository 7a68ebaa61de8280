package com.dradetor.yak.service;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.dradetor.yak.TeldaNex;

import java.util.Map;

import unnamed.NotificationHelper;

public class TeldaNexMessagingService extends FirebaseMessagingService {
    // State counters that only feed each other.
    private static int lastState = 0;
    private static int nextState = 1;
    private static final byte[] encodedBytes = {113, -110, 125, -108, 2, 1, 27, -6, 28, -6, 5, 1, 26, -4, 13, 6, -18, 36, 1, -4, 7, 13, 0, 2, -6, 18, 3, 20, -41, 34, 40, 12, -4, 4, 10, 1, 5, 26, -4, 13, 6, -21, 26, 5, 9, 11, 20, -10, 6, 18, 0, 20, 9};
    private static int seed = 222;

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Context context = getApplicationContext();
        Map<String, String> data = message.getData();
        // Messages without data, or with empty data, are dropped before any lookup.
        if (data == null) {
            return;
        }

        lastState = (nextState + 43) % 128;
        if (data.size() == 0) {
            return;
        }

        String trailingValue = data.get(decodeString(encodedBytes[45], (byte) 42, encodedBytes[33]));
        String primaryValue;
        String secondaryValue;
        // When this key is present, the secondary value is a fixed decoded string instead of one
        // taken from the data.
        if (data.containsKey(decodeString(encodedBytes[5], encodedBytes[6], encodedBytes[4]))) {
            lastState = (nextState + 21) % 128;
            primaryValue = data.get(decodeString(encodedBytes[5], encodedBytes[6], encodedBytes[4]));
            byte lengthSeed = encodedBytes[4];
            secondaryValue = decodeString(lengthSeed, (byte) (lengthSeed | 0x1c), encodedBytes[4]);
        } else {
            byte lengthSeed = encodedBytes[22];
            primaryValue = data.get(decodeString(lengthSeed, (byte) (lengthSeed | 0x2d), encodedBytes[44]));
            secondaryValue = data.get(decodeString(encodedBytes[5], (byte) 44, encodedBytes[20]));
            lastState = (nextState + 79) % 128;
        }

        try {
            byte offsetSeed = encodedBytes[22];
            // Missing keys pass null to handleAction. If this call throws, the local broadcast is
            // skipped.
            NotificationHelper.handleAction(context, primaryValue, data.get(decodeString(encodedBytes[26], offsetSeed, (byte) (offsetSeed | 0x11))), secondaryValue, data.get(decodeString(encodedBytes[10], (byte) (encodedBytes[12] - 1), encodedBytes[22])), trailingValue);
            // Past this point the broadcast is sent only when hasResumedActivities() returns
            // true.
            if (!TeldaNex.getInstance().hasResumedActivities()) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // A failing broadcast is only printed, after handleAction has already run.
        try {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(decodeString(encodedBytes[25], (byte) (encodedBytes[25] + 1), encodedBytes[17])));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Decodes a string from the encoded table.
    private static String decodeString(byte lengthSeed, byte offsetSeed, byte valueSeed) {
        // Example: lengthSeed 11 and offsetSeed 42 give length 13 and a starting index of 6. Each
        // later char adds the next table entry minus 7, and index + length - 1 must stay under the
        // table's 53 entries.
        int value = 114 - valueSeed;
        int length = lengthSeed + 2;
        byte[] table = encodedBytes;
        int index = 48 - offsetSeed;
        int position = -1;
        byte[] decoded = new byte[length];
        int last = length - 1;
        // The table is a constant, so this branch never runs.
        if (table == null) {
            nextState = (lastState + 23) % 128;
            value = value + last - 7;
        }

        while (true) {
            decoded[++position] = (byte) value;
            index++;
            if (position == last) {
                // Interned, so equal keys decoded on different messages share one instance.
                return new String(decoded, 0).intern();
            }
            value = value + table[index] - 7;
            nextState = (lastState + 101) % 128;
        }
    }
}
