/*
 * A Runnable that, on whichever thread runs it, first calls ˋ on the zzb instance with intent and
 * then the static ˊ with that instance and extraIntent.
 */
package unnamed;

import android.content.Intent;

import com.google.firebase.iid.zzb;

public class IntentDispatchTask implements Runnable {
    final zzb service;
    final Intent intent;
    final Intent extraIntent;

    public IntentDispatchTask(zzb service, Intent intent, Intent extraIntent) {
        this.service = service;
        this.intent = intent;
        this.extraIntent = extraIntent;
    }

    @Override
    public void run() {
        service.ˋ(intent);
        zzb.ˊ(service, extraIntent);
    }
}
