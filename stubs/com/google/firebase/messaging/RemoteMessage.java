// Stands in for the push library's message: the data payload is the bundle's string entries, less
// the keys the transport itself sets.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private final Bundle mBundle;
    private Map<String, String> mData;

    public RemoteMessage(Bundle bundle) {
        mBundle = bundle;
    }

    public Map<String, String> getData() {
        if (mData == null) {
            mData = new HashMap<>();
            for (String key : mBundle.keySet()) {
                Object value = mBundle.get(key);
                if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")
                        && !key.equals("from") && !key.equals("message_type") && !key.equals("collapse_key")) {
                    mData.put(key, (String) value);
                }
            }
        }
        return mData;
    }
}
