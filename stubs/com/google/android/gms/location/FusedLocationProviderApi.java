// Stands in for Play services' fused location provider, which needs the Play services app: it
// answers from the device's LocationManager, taking the newest fix of its enabled providers and
// passing on the updates of each enabled provider.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Unlike the single fused stream of the real provider, updates are requested separately from each
 * enabled provider except the passive one. The listener may therefore get interleaved fixes from
 * several sources. Each request also uses a minimum distance of 0.
 */
public class FusedLocationProviderApi {
    FusedLocationProviderApi() {
    }

    public Location getLastLocation(GoogleApiClient client) {
        LocationManager manager = connectedLocationManager(client);
        Location newest = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return newest;
    }

    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, final LocationListener listener) {
        LocationManager manager = connectedLocationManager(client);
        android.location.LocationListener forwarder = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        for (String provider : manager.getProviders(true)) {
            if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                manager.requestLocationUpdates(provider, request.getInterval(), 0f, forwarder, looper);
            }
        }
    }

    private static LocationManager connectedLocationManager(GoogleApiClient client) {
        if (!client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }
}
