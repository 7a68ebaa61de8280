// Stands in for Play services' location entry point: the API a client is built with and the fused
// provider, both backed by the device's LocationManager.
package com.google.android.gms.location;

import android.content.Context;

import com.google.android.gms.common.api.Api;

public final class LocationServices {
    public static final Api API = new Api(Context.LOCATION_SERVICE);
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

    private LocationServices() {
    }
}
