/*
 * Checked exception whose public constructors route the detail message through zzaa.zzh, together
 * with the text that it must not be empty, before handing it to Exception.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.google.android.gms.common.internal.zzaa;

public class DetailException extends Exception {
    @Deprecated
    protected DetailException() {
    }

    public DetailException(@NonNull String detailMessage) {
        super(zzaa.zzh(detailMessage, "Detail message must not be empty"));
    }

    public DetailException(@NonNull String detailMessage, Throwable throwable) {
        super(zzaa.zzh(detailMessage, "Detail message must not be empty"), throwable);
    }
}
