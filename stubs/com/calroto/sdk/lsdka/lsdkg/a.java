// Stands in for the messaging SDK: its push registration settings.
package com.calroto.sdk.lsdka.lsdkg;

import android.content.Context;

import java.util.UUID;

public class a {
    public enum a_2 { ALWAYS }

    public static String ˊ() {
        return null;
    }

    public static boolean ˊ(Context context, UUID deviceId, String token) {
        return false;
    }
}
