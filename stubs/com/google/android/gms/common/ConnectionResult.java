// Stands in for Play services' connection result: the outcome code a failed connection reports.
package com.google.android.gms.common;

public final class ConnectionResult {
    public static final int SERVICE_MISSING = 1;

    private final int mStatusCode;

    public ConnectionResult(int statusCode) {
        mStatusCode = statusCode;
    }

    public int getErrorCode() {
        return mStatusCode;
    }
}
