/*
 * Checks Android runtime permissions and the results of permission requests. Below API 23
 * permissions are granted at install time, so both context-based checks report granted there.
 * getInstance lazily creates one shared instance on first call.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import javax.inject.Singleton;

@Singleton
public class PermissionChecker {
    private static PermissionChecker instance;


    private PermissionChecker() {
    }

    public static PermissionChecker getInstance() {
        if (instance == null) {
            instance = new PermissionChecker();
        }
        return instance;
    }

    public boolean isPermissionGranted(String permission, Context context) {
        return Build.VERSION.SDK_INT < 23 ||
                ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns false as soon as one permission is explicitly denied. Null entries are skipped, and
     * an empty varargs list returns true.
     */
    public boolean arePermissionsGranted(@NonNull final Context context, @NonNull final String... permissions) {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }

        for (final String permission : permissions) {
            if (null != permission && PackageManager.PERMISSION_DENIED == ContextCompat.checkSelfPermission(context, permission)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Unlike arePermissionsGranted, an empty result array counts as not granted. For example, {}
     * gives false, while {GRANTED, GRANTED} gives true.
     */
    public boolean allPermissionsGranted(@NonNull final int[] grantResults) {
        if (0 < grantResults.length) {
            for (int result : grantResults) {
                if (PackageManager.PERMISSION_DENIED == result) {
                    return false;
                }
            }
        } else {
            return false;
        }

        return true;
    }
}
