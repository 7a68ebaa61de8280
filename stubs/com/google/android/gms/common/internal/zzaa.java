// Stands in for Play services' internal argument checks: the one the code calls rejects an empty
// string with the given message and hands a good one back.
package com.google.android.gms.common.internal;

import android.text.TextUtils;

public final class zzaa {
    private zzaa() {
    }

    public static String zzh(String string, Object errorMessage) {
        if (TextUtils.isEmpty(string)) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
        return string;
    }
}
