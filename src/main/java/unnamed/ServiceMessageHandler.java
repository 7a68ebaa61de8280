/*
 * Handles messages on the given Looper and forwards the Intent in msg.obj to zzb.ˋ only when the
 * sender id read by MessengerCompat.zzc equals ServiceConstants.primaryUid or secondaryUid.
 * ServiceConstants.prepare is called with the zzb on every message, before that check is made.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.android.gms.iid.MessengerCompat;
import com.google.firebase.iid.zzb;

public class ServiceMessageHandler extends Handler {
    final zzb receiver;
    
    public ServiceMessageHandler(zzb iid, Looper looper) {
        super(looper);
        receiver = iid;
    }

    @Override
    public void handleMessage(Message msg) {
        int who = MessengerCompat.zzc(msg);
        ServiceConstants.prepare(receiver);
        // Only messages from one of the two accepted senders are handled
        if (who != ServiceConstants.primaryUid && who != ServiceConstants.secondaryUid) {
            int secondary = ServiceConstants.secondaryUid;
            int primary = ServiceConstants.primaryUid;
            return;
        }
        receiver.ˋ((Intent)msg.obj);
    }
}
