// Stands in for Play services' messenger helper: tells the uid of the process that sent a message.
package com.google.android.gms.iid;

import android.os.Message;

public class MessengerCompat {
    public static int zzc(Message message) {
        return message.sendingUid;
    }
}
