// Stands in for Play services' location request: how often updates are wanted.
package com.google.android.gms.location;

public final class LocationRequest {
    private long mInterval = 60L * 60L * 1000L;

    public LocationRequest setInterval(long millis) {
        mInterval = millis;
        return this;
    }

    public long getInterval() {
        return mInterval;
    }
}
