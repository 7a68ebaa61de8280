package com.dradetor.yak.service;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.dradetor.yak.NetworkBridge;

import unnamed.SessionStatusCallback;

public class TeldaNexInstanceIDService extends FirebaseInstanceIdService {
    // State counters that only feed each other.
    private static int lastState = 0;
    private static int nextState = 1;
    private static final byte[] encodedBytes = {48, 30, 110, 50, -11, 7, -4, 21, -6, 19, 11, 9, 76, -76, 13, 12, 14, -1, 60, 34, -8, 6, 26, 0, -2, 42, -29, 3, 7, 27, -5, 19, 6, 36, 13, -7, -10, -5, 4, 21, 14, 6};
    private static int seed = 225;

    @Override
    public void onTokenRefresh() {
        // The token is read first and handed unchanged to sendTokenToServer after the two
        // discarded decodes.
        String token = FirebaseInstanceId.getInstance().getToken();
        // The decoded values are not used.
        byte firstSeed = (byte) -encodedBytes[17];
        byte secondSeed = encodedBytes[23];
        decodeString(firstSeed, secondSeed, secondSeed).intern();
        byte thirdSeed = encodedBytes[23];
        byte fourthSeed = (byte) -encodedBytes[17];
        decodeString(thirdSeed, fourthSeed, fourthSeed).intern();
        sendTokenToServer(token);
    }

    public static void sendTokenToServer(String token) {
        // The callback receives the same token that was sent.
        NetworkBridge.getInstance().createRegisterFcmTokenRequest(token).enqueue(new SessionStatusCallback(token));
    }

    // Decodes a string from the encoded table.
    private static String decodeString(short valueSeed, short offsetSeed, byte lengthSeed) {
        // Example: offsetSeed 0 and lengthSeed 0 give index 19 and length 23; offsetSeed 1 and
        // lengthSeed 1 give index 3 and length 17. lengthSeed 4 or more makes length negative and
        // the array allocation throws.
        int index = 19 - offsetSeed * 16;
        int length = 23 - lengthSeed * 6;
        int value = valueSeed * 7 + 82;
        byte[] table = encodedBytes;
        byte[] decoded = new byte[length];
        int position = 0;
        // The table is a constant, so this branch never runs.
        if (table == null) {
            nextState = (lastState + 61) % 128;
            value = length - index + 8;
        }

        // index is incremented before each read, so the starting entry is never read, and index +
        // length - 1 must stay under the table's 42 entries.
        while (true) {
            decoded[position++] = (byte) value;
            index++;
            if (position == length) {
                break;
            }
            nextState = (lastState + 79) % 128;
            value = value - table[index] + 8;
            lastState = (nextState + 119) % 128;
        }

        // Each byte becomes one char in 0 to 255, with no charset involved.
        return new String(decoded, 0);
    }
}
