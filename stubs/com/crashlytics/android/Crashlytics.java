// Stands in for the crash-reporting kit: with no reporting service here, breadcrumbs and caught
// exceptions go to the device log.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
    private static final String TAG = "Crashlytics";

    public static void log(int priority, String tag, String msg) {
        Log.println(priority, tag, msg);
    }

    public static void logException(Throwable throwable) {
        Log.e(TAG, "non-fatal", throwable);
    }
}
