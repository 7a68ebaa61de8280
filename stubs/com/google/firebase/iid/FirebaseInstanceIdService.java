// Stands in for the push library's token service: every intent it is started with means the
// instance token is new, so the app's onTokenRefresh runs.
package com.google.firebase.iid;

import android.content.Intent;

public class FirebaseInstanceIdService extends zzb {
    @Override
    public void ˋ(Intent intent) {
        onTokenRefresh();
    }

    public void onTokenRefresh() {
    }
}
