/*
 * Holds a single optional location string read from a JSON object; getLocation may return null.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationInfo {

    @Nullable
    private final String location;

    public LocationInfo(@NonNull final JSONObject json) throws JSONException {
        this.location = JsonParser.getString(json, "location");
    }

    @Nullable
    public String getLocation() {
        return location;
    }
}
