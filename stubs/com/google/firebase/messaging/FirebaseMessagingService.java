// Stands in for the push library's messaging service: a start intent carrying a message (its
// extras are the payload) is handed to onMessageReceived on the service's background thread.
package com.google.firebase.messaging;

import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.iid.zzb;

public class FirebaseMessagingService extends zzb {
    public static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";
    public static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

    @Override
    public void ˋ(Intent intent) {
        String action = intent.getAction();
        if (ACTION_MESSAGING_EVENT.equals(action) || ACTION_RECEIVE.equals(action)) {
            Bundle extras = intent.getExtras();
            onMessageReceived(new RemoteMessage(extras != null ? extras : new Bundle()));
        }
    }

    public void onMessageReceived(RemoteMessage message) {
    }
}
