package unnamed;

import android.content.pm.PackageManager;

import com.google.firebase.iid.zzb;

/**
 * The uids whose messages the push service accepts: the app's own and the push provider's, looked
 * up once from the service's package manager.
 */
public final class ServiceConstants {
    private static final String PROVIDER_PACKAGE = "com.google.android.gms";

    public static int primaryUid = -1;
    public static int secondaryUid = -1;

    private ServiceConstants() {
    }

    public static synchronized void prepare(zzb service) {
        if (primaryUid != -1) {
            return;
        }
        primaryUid = service.getApplicationInfo().uid;
        try {
            secondaryUid = service.getPackageManager().getApplicationInfo(PROVIDER_PACKAGE, 0).uid;
        } catch (PackageManager.NameNotFoundException e) {
            secondaryUid = primaryUid;
        }
    }
}
