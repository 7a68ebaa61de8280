/*
 * Runs as a BaseTask that unregisters the device from Google Cloud Messaging and then calls
 * lsdkg.a.ˊ with an empty string for the device UUID. unregisterGcm returns TRUE when both steps
 * finish and FALSE when an IOException is thrown; other exceptions propagate. The thread name is
 * saved before the work and restored in a finally block.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;
import java.util.UUID;

public final class GcmUnregisterTask extends BaseTask {
    final GoogleCloudMessaging gcmClient;

    final Context context;

    final UUID deviceUuid;

    @Override
    protected Object performTask(Object params) throws Exception {
        return this.unregisterGcm(((Void) params));
    }

    public GcmUnregisterTask(LengthSource source, BaseTask.Callback2 callback, Void params, GoogleCloudMessaging gcmClient, Context context, UUID deviceUuid) {
        super(source, callback, params);
        this.gcmClient = gcmClient;
        this.context = context;
        this.deviceUuid = deviceUuid;
    }

    protected Boolean unregisterGcm(Void params) throws Exception {
        String threadName = Thread.currentThread().getName();
        try {
            if (com.calroto.sdk.lsdka.lsdkk.j.a(2)) {
                com.calroto.sdk.lsdka.lsdkk.j.a(com.calroto.sdk.lsdka.lsdkg.a.ˊ(), "Unregistering GCM...");
            }
            // Unregister runs first, so when it throws IOException the call with the empty string
            // is skipped.
            this.gcmClient.unregister();
            // Clears the stored registration id
            com.calroto.sdk.lsdka.lsdkg.a.ˊ(this.context, this.deviceUuid, "");
            if (com.calroto.sdk.lsdka.lsdkk.j.a(2)) {
                com.calroto.sdk.lsdka.lsdkk.j.a(com.calroto.sdk.lsdka.lsdkg.a.ˊ(), "GCM unregistered");
            }
        }
        catch (IOException e) {
            if (com.calroto.sdk.lsdka.lsdkk.j.a(6)) {
                com.calroto.sdk.lsdka.lsdkk.j.c(com.calroto.sdk.lsdka.lsdkg.a.ˊ(), "Exception when unregistering ", e);
            }
            // Only IOException is turned into FALSE; any other exception leaves the method after
            // the thread name reset.
            return Boolean.valueOf(false);
        }
        finally {
            Thread.currentThread().setName(threadName);
        }
        return Boolean.valueOf(true);
    }
}
