// Stands in for the cloud-messaging client of Play services, which needs the Play services app: it
// registers a sender by handing out a registration id of its own, and unregisters by dropping it.
package com.google.android.gms.gcm;

import android.util.Base64;

import java.io.IOException;
import java.security.SecureRandom;

public class GoogleCloudMessaging {
    private String mRegistrationId;

    public synchronized String register(String... senderIds) throws IOException {
        if (senderIds == null || senderIds.length == 0) {
            throw new IllegalArgumentException("No senderIds");
        }
        if (mRegistrationId == null) {
            byte[] bytes = new byte[24];
            new SecureRandom().nextBytes(bytes);
            mRegistrationId = Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        }
        return mRegistrationId;
    }

    public synchronized void unregister() throws IOException {
        mRegistrationId = null;
    }
}
