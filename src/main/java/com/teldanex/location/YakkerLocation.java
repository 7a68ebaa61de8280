/*
 * Extends the platform Location so that the public latitude and longitude getters pass every value
 * through formatCoordinate, which pads the fractional digits and replaces the last digit with one
 * taken from a digit sum. The formatted and rounded string getters build on those overridden
 * getters. Saving and loading go through LocationPrefs. A restored fix gets the provider
 * "lastKnown" so that isMockLocation skips it on newer platforms.
 */
package com.teldanex.location;

import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.os.Parcelable;
import android.provider.Settings;
import android.support.v4.util.Pair;

import unnamed.LocationPrefs;
import unnamed.YakkerLocationCreator;

public class YakkerLocation extends Location {

    /**
     * A Parcelable subclass needs its own CREATOR so that unparcelling yields this type rather
     * than a plain Location.
     */
    public static final Parcelable.Creator<YakkerLocation> CREATOR = new YakkerLocationCreator();

    public YakkerLocation(final Location location) {
        super(location);
    }
    public YakkerLocation(final String provider) {
        super(provider);
    }

    public String getFormattedLatitude() {
        return formatCoordinate(getLatitude());
    }

    public String getFormattedLongitude() {
        return formatCoordinate(getLongitude());
    }

    @Override
    public double getLatitude() {
        // Round-trips through the formatted string, so the result carries the rewritten last digit
        // rather than the stored value.
        return Double.valueOf(formatCoordinate(super.getLatitude()));
    }

    @Override
    public double getLongitude() {
        return Double.valueOf(formatCoordinate(super.getLongitude()));
    }

    public String getRoundedLatitude() {
        // Scales by 100, rounds and scales back, so only two places remain; 12.500132 gives
        // 1250.0132, rounds to 1250, and returns "12.5".
        double d = (double) Math.round(getLatitude() * 100.0D) / 100.0D;
        return String.valueOf(d);
    }

    public String getRoundedLongitude() {
        double d = (double) Math.round(getLongitude() * 100.0D) / 100.0D;
        return String.valueOf(d);
    }

    public void saveToPreferences(Context c) {
        LocationPrefs.saveLastLocation(getLatitude(), getLongitude(), c);
    }

    public void loadFromPreferences(Context c) {
        // This provider name marks the fix as restored from preferences, and isMockLocation checks
        // for it.
        setProvider("lastKnown");

        Pair<Double, Double> pair = LocationPrefs.loadLastLocation(c);
        setLatitude(pair.first);
        setLongitude(pair.second);
    }

    public boolean isMockLocation(Context context) {
        // From API 18 the fix itself is asked; earlier releases only have the global mock-location
        // setting, so there the answer does not depend on this fix at all.
        if (Build.VERSION.SDK_INT >= 18) {
            return !getProvider().equals("lastKnown") && isFromMockProvider();
        } else {
            String mockSetting = Settings.Secure.getString(context.getContentResolver(), "mock_location");
            return mockSetting != null && !mockSetting.equals("0");
        }
    }


    private String formatCoordinate(double coordinate) {
        if (coordinate == 0.0d) {
            return String.valueOf(coordinate);
        }

        String coordinateStr = String.valueOf(coordinate);
        String[] decimalSep = coordinateStr.split("\\.");

        if (decimalSep.length == 1) {
            return String.valueOf(coordinate);
        }

        // For 12.5 the fraction "5" has one digit, so "00131" is appended, giving "12.500131".
        if (decimalSep[1].length() < 5) {
            coordinateStr += "000131".substring(decimalSep[1].length());
        }

        int newDecimal = 0;
        // Sums every digit except the last character; for "12.500131" that is 1+2+5+0+0+1+3 = 12,
        // and its last digit 2 replaces the final character, giving "12.500132".
        for (int i = 0; i < coordinateStr.length() - 1; i++) {
            char c = coordinateStr.charAt(i);
            if (Character.isDigit(c)) {
                newDecimal += Integer.parseInt(String.valueOf(c));
            }
        }

        String newDecimalStr = String.valueOf(newDecimal);
        return coordinateStr.substring(0, coordinateStr.length() - 1) + newDecimalStr.substring(newDecimalStr.length() - 1,
                newDecimalStr.length());
    }
}
