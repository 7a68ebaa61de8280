// Stands in for the push library's instance id, which needs Play services: the token is made here
// once per process from random bytes and handed out unchanged after that.
package com.google.firebase.iid;

import android.util.Base64;

import java.security.SecureRandom;

public class FirebaseInstanceId {
    private static FirebaseInstanceId sInstance;
    private String mToken;

    public static synchronized FirebaseInstanceId getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseInstanceId();
        }
        return sInstance;
    }

    public synchronized String getToken() {
        if (mToken == null) {
            byte[] bytes = new byte[96];
            new SecureRandom().nextBytes(bytes);
            mToken = Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        }
        return mToken;
    }
}
