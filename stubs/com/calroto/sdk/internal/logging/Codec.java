// Stands in for the messaging SDK: the text form in which PreferenceStore keeps bytes (Base64).
package com.calroto.sdk.internal.logging;

import android.util.Base64;

final class Codec {
    private Codec() {
    }

    static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
