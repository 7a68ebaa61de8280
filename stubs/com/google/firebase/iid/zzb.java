// Stands in for the push library's base service (needs Play services on a device): each start
// intent is handled on one background thread, then the service stops once it has no work left.
// Bound clients reach it through a messenger whose handler passes intents on the same way.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.os.Messenger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.IntentDispatchTask;
import unnamed.ServiceMessageHandler;

public abstract class zzb extends Service {
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private int mLastStartId;
    private int mRunningTasks;

    /** Handles one intent on the service's background thread. */
    public abstract void ˋ(Intent intent);

    /** Marks the intent as handled and stops the service once nothing is left to do. */
    public static void ˊ(zzb service, Intent intent) {
        synchronized (service) {
            service.mRunningTasks--;
            if (service.mRunningTasks == 0) {
                service.stopSelfResult(service.mLastStartId);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new Messenger(new ServiceMessageHandler(this, Looper.getMainLooper())).getBinder();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        synchronized (this) {
            mLastStartId = startId;
            mRunningTasks++;
        }
        mExecutor.execute(new IntentDispatchTask(this, intent, intent));
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        mExecutor.shutdown();
        super.onDestroy();
    }
}
