/*
 * Supplies the app's current position as a YakkerLocation and keeps a last-known fix in memory and
 * in preferences. resolveLocation prefers a debug herd's coordinates, then the fused provider's
 * last fix through a lazily built GoogleApiClient, then the stored fix, and finally a 0,0 point.
 * The same singleton receives location updates; each update replaces and saves lastLocation, and
 * logs an event when the position moved more than 5 km. Service, provider and log strings are
 * rebuilt at run time by decodeString from one shared byte table.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.dradetor.yak.TeldaNex;
import com.dradetor.yak.data.db.helper.MyPeeksTableHelper;
import com.dradetor.yak.data.models.Herd;
import com.teldanex.location.YakkerLocation;

/**
 * Implements both the platform and the fused listener interfaces, so one onLocationChanged serves
 * either update source; the provider callbacks at the end exist only for the platform interface.
 */
public class YakkerLocationTracker
        implements LocationListener, com.google.android.gms.location.LocationListener {
    private static final byte[] encodedBytes = {
            45, -55, -106, -54, -14, 13, 4, -13, -6, 2, 14, -83, 65, 17, -13, -69, 68, 5, 10, -18, 1,
            10, -7, -1, -54, -14, 53, 30, -10, 5, -7, -71, 8, 8, -4, -12, 16, -7, -9, 73, 5, 5, 1, -15,
            -4, 3, -54, -11, 18, 1, -41, 35, 1, 8, -9, 37, -3, -11, -6, 19, -5, 3, 7, 9, 3, 45, -11,
            19, -11, 11, 1, -17, 1, -40, -9, 15, 3, -8, 3, -7, -5, 8, 3, -7, -1, -68, 84, -5, -79,
            82, -13, 15, -2, -9, -4, 17, -17, -55, -14, 53, 30, -10, 5, -7, -71, 76, -11, 18, 1, -84,
            83, -18, 21, -17, -1, -68, 76, 3, -12, -2, 19, -11, 6, -1, -64, 62, 1, 17, -13, -6, 2,
            -40, 36, 13, -10, 14, -3, -6, -5, -62, 80, -17, 13, 1, -10, 6, -1, -49, -13, 15, -2, -9,
            -4, 17, -17, -1, -68, 83, 2, -18, 0, 2, 14, 0, -13, 15, -9, 0, 13, -75, 70, 3, -1, -7, 2,
            11, 1, -17, 1, -40, 3, -12, -2, 19, -11, 6, -1, 35, -12, -2, 19, -11, 6, -1
    };

    /**
     * Decodes an obfuscated string from encodedBytes; each character is the running sum of the
     * bytes starting after the given position.
     */
    private static String decodeString(int lengthOffset, short initial, int start) {
        // The output length is 46 minus lengthOffset, so lengthOffset 40 gives 6 characters. The
        // first character is initial+38, and each later one adds the next table byte, reading from
        // start+5 onward because position is incremented before use.
        int length = 46 - lengthOffset;
        byte[] data = encodedBytes;
        byte[] out = new byte[length];
        int value = initial + 38;
        int position = start + 4;
        int last = length - 1;
        int index = 0;
        while (true) {
            out[index] = (byte) value;
            if (index == last) {
                // new String(bytes, 0) sets each char's high byte to zero, so every byte becomes
                // one char from 0 to 255; intern returns the pooled instance.
                return new String(out, 0).intern();
            }
            position++;
            index++;
            value += data[position];
        }
    }

    /**
     * Mixed into several decodeString arguments by OR and shift, so changing it changes the
     * strings those calls produce.
     */
    private static int seed = 15;

    private GoogleApiClient apiClient;
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static YakkerLocationTracker instance = null;
    /**
     * Last fix seen, persisted through preferences; resolveLocation falls back to it and
     * onLocationChanged compares new fixes against it.
     */
    YakkerLocation lastLocation;
    /**
     * Last callback passed to connectWithCallback, including null.
     */
    Handler.Callback callback;

    /**
     * Both handlers are created with this tracker at construction, before any client exists;
     * buildApiClient attaches them to each new client.
     */
    private GoogleApiClient.OnConnectionFailedListener connectionFailedListener = new ConnectionFailedHandler(this);
    private GoogleApiClient.ConnectionCallbacks connectionCallbacks = new ConnectionCallbacksHandler(this);

    /**
     * This class is a singleton.
     */
    private YakkerLocationTracker() {
    }


    public static YakkerLocationTracker getInstance() {
        if (instance == null) {
            instance = new YakkerLocationTracker();
        }
        return instance;
    }

    /**
     * Resolve test location or current location after checking if location
     * providers are enabled, we get last known location or use default.
     *
     * @return location
     */
    public YakkerLocation resolveLocation() {
        // A debug herd overrides every real source, and its latitude and longitude strings go
        // through Double.parseDouble, which throws on null or non-numeric text.
        Herd debugHerd = MyPeeksTableHelper.getCurrentDebugHerd();
        if (debugHerd != null) {
            YakkerLocation debugLocation = new YakkerLocation(
                    decodeString(encodedBytes[0], (byte) (encodedBytes[27] - 1), 42));
            debugLocation.setLatitude(Double.parseDouble(debugHerd.getLatitude()));
            debugLocation.setLongitude(Double.parseDouble(debugHerd.getLongitude()));
            debugLocation.setAccuracy(0F);
            return debugLocation;
        }
        // check if provider is enabled
        Location location = null;
        TeldaNex teldaNex = TeldaNex.getInstance();
        if (isLocationProviderEnabled(teldaNex)) {
            if (apiClient == null)
                apiClient = buildApiClient();
            if (!apiClient.isConnected()) {
                // connect() does not wait for the connection, so the getLastLocation call below
                // may still fail; any exception there is treated as having no fix.
                connectClient();
            }
            try {
                // retrieve last location from the fused provider
                location = LocationServices.FusedLocationApi.getLastLocation(apiClient);
            } catch (Exception e) {
                // no last location available
            }
            // no cached location yet: load it from preferences
            if (lastLocation == null) {
                // Runs only while lastLocation is unset; after that the in-memory fix is reused
                // and refreshed by onLocationChanged.
                lastLocation = new YakkerLocation(decodeString(encodedBytes[55], encodedBytes[170], 42));
                lastLocation.loadFromPreferences(teldaNex);
            }
            byte tag = (byte) (encodedBytes[55] + 1);
            if (location != null) {
                AppLogger.logAndRecord(decodeString(tag, tag, (short) (tag | 0x90)),
                        decodeString(23, encodedBytes[105], (short) (seed | 0x80)), teldaNex);
            } else {
                // lastLocation is non-null at this point, so this branch always leaves location
                // set, and the 0,0 default below is reached only when isLocationProviderEnabled
                // returned false.
                location = lastLocation;
                AppLogger.logAndRecord(decodeString(tag, tag, (short) (tag | 0x90)),
                        decodeString(encodedBytes[160], (byte) -encodedBytes[124], (short) -encodedBytes[169]),
                        teldaNex);
            }
        }
        // still no location known, use a default one at 0,0
        if (location == null) {
            byte providerOffset = encodedBytes[55];
            location = new Location(decodeString(providerOffset, (byte) (providerOffset + 5), 50));
            location.setLatitude(0.0);
            location.setLongitude(0.0);
            byte tag = (byte) (encodedBytes[55] + 1);
            AppLogger.logAndRecord(decodeString(tag, tag, (short) (tag | 0x90)),
                    decodeString(encodedBytes[9], (byte) (encodedBytes[105] + 1), encodedBytes[23]), teldaNex);
        }
        // Wraps whichever Location was chosen in a new YakkerLocation, so the caller gets a new
        // object even when the fix came from lastLocation.
        return new YakkerLocation(location);
    }

    /**
     * Check if location providers are enabled.
     *
     * @param context context
     * @return enabled status
     */
    private boolean isLocationProviderEnabled(Context context) {
        try {
            LocationManager locationManager = (LocationManager) context.getSystemService(
                    decodeString((byte) (encodedBytes[55] + 1), encodedBytes[170], (short) (seed | 0xa0)));
            // Two providers are tried in turn, and either one being enabled is enough. A null
            // manager or any other exception makes the method return false through the catch.
            if (locationManager.isProviderEnabled(decodeString(43, encodedBytes[12], 58))) {
                return true;
            }
            return locationManager.isProviderEnabled(
                    decodeString(39, (byte) (encodedBytes[39] - 1), (short) -encodedBytes[15]));
        } catch (Exception e) {
            return false;
        }
    }

    public boolean isConnected() {
        try {
            if (apiClient != null) {
                return apiClient.isConnected();
            }
            // A client built here has not been connected yet, so this call reports false until
            // connectClient or connectWithCallback starts a connection.
            apiClient = buildApiClient();
            return apiClient.isConnected();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Build google api client.
     *
     * @return google api client
     */
    private GoogleApiClient buildApiClient() {
        // Attaches the two handler fields, so connection results on this client reach the handlers
        // that hold this tracker.
        return new GoogleApiClient.Builder(TeldaNex.getInstance()).addApi(LocationServices.API)
                .addConnectionCallbacks(connectionCallbacks)
                .addOnConnectionFailedListener(connectionFailedListener).build();
    }

    /**
     * Connect google client services.
     */
    public void connectClient() {
        if (apiClient == null) {
            apiClient = buildApiClient();
        }
        if (apiClient.isConnected()) {
            return;
        }
        apiClient.connect();
    }

    public void connectWithCallback(Handler.Callback callback) {
        if (apiClient == null) {
            apiClient = buildApiClient();
        }

        // The callback is stored before the connection check, so it is kept whether or not a
        // connection is started.
        this.callback = callback;
        if (apiClient.isConnected()) {
            if (callback == null) {
                return;
            }
            // When already connected, the callback runs at once on the calling thread with arg1
            // set to 1; otherwise no message is sent here and connect() is started instead.
            Message msg = new Message();
            msg.arg1 = 1;
            callback.handleMessage(msg);
        } else {
            apiClient.connect();
        }
    }

    /**
     * Request location updates every 2 minutes.
     */
    final void startLocationUpdates() {
        try {
            // 120000 ms is two minutes; any failure is dropped, so callers never see an exception.
            requestLocationUpdates(120000);
        } catch (Exception e) {
        }
    }

    /**
     * Request location updates with given time interval.
     *
     * @param updateInterval time interval of updates
     */
    private void requestLocationUpdates(int updateInterval) {
        try {
            LocationRequest request = new LocationRequest();
            request.setInterval(updateInterval);
            // Registers this object as the fused listener, so fixes arrive in onLocationChanged;
            // any exception, such as one from a client that is not yet connected, is ignored.
            LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, request, this);
        } catch (Exception e) {
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        TeldaNex teldaNex = TeldaNex.getInstance();
        // log when the location jumped more than 5 km since the last one
        if (lastLocation != null && location.distanceTo(lastLocation) > 5000.0F) {
            String deviceId = DeviceInfo.getInstance().getDeviceId();
            // resolveLocation may return a debug herd, the fused provider's cached fix or the
            // stored lastLocation rather than the incoming location, so the logged coordinates can
            // differ from the fix that triggered the jump.
            YakkerLocation current = resolveLocation();
            EventLogger logger = EventLogger.getInstance();
            String latitudeLabel = decodeString(encodedBytes[132], (short) 25, (short) (seed << 2));
            String latitude = current.getRoundedLatitude();
            byte longitudeOffset = encodedBytes[51];
            byte longitudeBase = encodedBytes[160];
            String longitudeLabel = decodeString(longitudeOffset, longitudeBase, (short) (longitudeBase | 0xa5));
            String longitude = current.getRoundedLongitude();
            byte versionOffset = (byte) (encodedBytes[112] + 1);
            byte versionBase = encodedBytes[160];
            // The entry joins the device id, a label with the rounded latitude, a label with the
            // rounded longitude, then a label with the app version name.
            logger.log(deviceId + latitudeLabel + latitude + longitudeLabel + longitude
                    + decodeString(versionOffset, versionBase, (short) (versionBase | 0x78))
                    + TeldaNex.getInstance().getVersionName());
        }
        // lastLocation is replaced only after the distance check, so each comparison uses the
        // previous fix; saving it keeps the fix available to loadFromPreferences.
        lastLocation = new YakkerLocation(location);
        lastLocation.saveToPreferences(teldaNex);
    }

    /**
     * Platform provider and status callbacks are left empty; only onLocationChanged reacts to
     * updates.
     */
    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }
}
