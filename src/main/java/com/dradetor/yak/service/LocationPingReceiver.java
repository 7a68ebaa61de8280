package com.dradetor.yak.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dradetor.yak.NetworkBridge;
import com.dradetor.yak.TeldaNex;

import unnamed.PrefsStore;

public class LocationPingReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Pulls notifications, with no minimum duration, only when the flag is set and no activity is
        // started; any failure is only printed.
        try {
            PrefsStore prefs = PrefsStore.getInstance(context);
            if (prefs.isFirstFlag() && TeldaNex.getInstance().hasNoStartedActivities()) {
                NetworkBridge.getInstance().createUpdateLocationRequest(true).setMinDuration(0L).enqueue(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
