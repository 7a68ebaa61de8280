package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.util.Pair;

/**
 * Location preferences (lat/lng).
 */

public class LocationPrefs {

    private static SharedPreferences prefs;

    /**
     * Stores a prior location.
     * Both lat and lng are stored as raw bits (long).
     * @param lat latitude
     * @param lng longitude
     * @param context app context
     */
    public static void saveLastLocation(double lat, double lng, Context context) {

        SharedPreferences.Editor editor = getPrefs(context).edit();
        // Raw bits keep the exact double value, which storing it as a float would round.
        editor.putLong("lastLatitude", Double.doubleToRawLongBits(lat));
        editor.putLong("lastLongitude", Double.doubleToRawLongBits(lng));
        editor.apply();
    }

    /**
     * Load the last saved location.
     * @param context app context
     * @return a Pair of the last Latitude, Longitude values from SharedPreferences.
     * These are stored as bits (long type)
     */
    public static Pair<Double, Double> loadLastLocation(Context context) {

        // With nothing saved, the default bits decode to 0.0. A missing location therefore reads
        // as (0.0, 0.0), the same as a saved 0,0.
        Double lat = Double.longBitsToDouble(getPrefs(context).getLong("lastLatitude", Double.doubleToRawLongBits(0)));
        Double lng = Double.longBitsToDouble(getPrefs(context).getLong("lastLongitude", Double.doubleToRawLongBits(0)));

        return new Pair<Double, Double>(lat, lng);
    }

    private static synchronized SharedPreferences getPrefs(Context context)
    {
        if (prefs == null)
        {
            // prefs is assigned before getYakkerId runs, so its nested getPrefs call returns this
            // file instead of recursing.
            prefs = context.getSharedPreferences("TeldaNex", Context.MODE_PRIVATE);
            if (getYakkerId(context).isEmpty())
            {
                // If the new preferences file doesn't contain a YakkerId, fall back to reading
                // the old file.
                prefs = context.getSharedPreferences("com.dradetor.yak_preferences", Context.MODE_PRIVATE);
            }
        }
        return prefs;
    }

    private static String getYakkerId(Context context)
    {
        return getPrefs(context).getString("yakkerId", "");
    }
}
