/*
 * Runs as a BaseTask that gets a Google Cloud Messaging token and may pass it to layerClient.b.
 * performTask casts its parameter to Void and calls registerGcm. That method uses the given
 * registrationId, or requests a token from GoogleCloudMessaging.register for the single sender id
 * when none is given. The token then goes to lsdkg.a.ˊ with the context and device UUID, and it is
 * sent on when that call returns true or the policy is ALWAYS. Success and an IOException both
 * return null, and the thread name is restored on every exit.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;
import java.util.UUID;

public final class GcmRegisterTask extends BaseTask {
    final String registrationId;

    final GoogleCloudMessaging gcmClient;

    final String senderId;

    final Context context;

    final UUID deviceUuid;

    /**
     * Compared only against ALWAYS; any other value leaves the decision to the lsdkg.a.ˊ result.
     */
    final com.calroto.sdk.lsdka.lsdkg.a.a_2 registrationPolicy;

    final com.calroto.sdk.lsdka.a layerClient;

    @Override
    protected Object performTask(Object params) throws Exception {
        return this.registerGcm((Void) params);
    }

    public GcmRegisterTask(LengthSource source, BaseTask.Callback2 callback, Void params, String registrationId, GoogleCloudMessaging gcmClient, String senderId, Context context, UUID deviceUuid, com.calroto.sdk.lsdka.lsdkg.a.a_2 registrationPolicy, com.calroto.sdk.lsdka.a layerClient) {
        super(source, callback, params);
        this.registrationId = registrationId;
        this.gcmClient = gcmClient;
        this.senderId = senderId;
        this.context = context;
        this.deviceUuid = deviceUuid;
        this.registrationPolicy = registrationPolicy;
        this.layerClient = layerClient;
    }

    protected Void registerGcm(Void params) throws Exception {
        // Saves the current thread name so the finally block can put it back however the method
        // exits.
        String threadName = Thread.currentThread().getName();
        try {
            if (com.calroto.sdk.lsdka.lsdkk.j.a(2)) {
                com.calroto.sdk.lsdka.lsdkk.j.a(com.calroto.sdk.lsdka.lsdkg.a.ˊ(), "Registering GCM...");
            }
            String token;
            // A null registrationId triggers a network request; register can throw IOException,
            // which the catch below handles.
            if (this.registrationId == null) {
                if (com.calroto.sdk.lsdka.lsdkk.j.a(2)) {
                    com.calroto.sdk.lsdka.lsdkk.j.a(com.calroto.sdk.lsdka.lsdkg.a.ˊ(), "Registering GCM with senderID");
                }
                // The sender id is wrapped in a one-element array because register takes a list of
                // sender ids.
                token = this.gcmClient.register(new String[]{this.senderId});
                if (com.calroto.sdk.lsdka.lsdkk.j.a(2)) {
                    com.calroto.sdk.lsdka.lsdkk.j.a(com.calroto.sdk.lsdka.lsdkg.a.ˊ(), "Successfully registered senderId with GCM");
                }
            }
            else {
                token = this.registrationId;
            }
            // The token goes to Layer when it was stored anew or the policy asks for it every time
            if ((com.calroto.sdk.lsdka.lsdkg.a.ˊ(this.context, this.deviceUuid, token)) || (this.registrationPolicy == com.calroto.sdk.lsdka.lsdkg.a.a_2.ALWAYS)) {
                if (com.calroto.sdk.lsdka.lsdkk.j.a(2)) {
                    com.calroto.sdk.lsdka.lsdkk.j.a(com.calroto.sdk.lsdka.lsdkg.a.ˊ(), "Sending GCM registration information to Layer");
                }
                this.layerClient.b(token);
            }
            if (com.calroto.sdk.lsdka.lsdkk.j.a(2)) {
                com.calroto.sdk.lsdka.lsdkk.j.a(com.calroto.sdk.lsdka.lsdkg.a.ˊ(), "GCM registered");
            }
        }
        catch (IOException e) {
            // An IOException from register or from layerClient.b stops the steps after it; the
            // method returns null, the same value as on success.
            if (com.calroto.sdk.lsdka.lsdkk.j.a(6)) {
                com.calroto.sdk.lsdka.lsdkk.j.c(com.calroto.sdk.lsdka.lsdkg.a.ˊ(), "IO Exception; does this devices or simulator need Google Play Services? : ", e);
            }
            return null;
        }
        finally {
            // Exceptions other than IOException propagate to the caller after this reset.
            Thread.currentThread().setName(threadName);
        }
        return null;
    }
}
