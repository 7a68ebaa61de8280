/*
 * Reads optional typed values from a JSON object and returns null when the key is absent, so
 * callers can tell a missing value from a zero or empty one.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONObject;

public class JsonParser {
    @Nullable
    public static Integer getInteger(
            @NonNull JSONObject object,
            @NonNull String key) {
        if (object.has(key)) {
            // The strings "true" and "false", and JSON booleans, whose optString gives the same
            // text, map to 1 and 0; anything else goes through optInt, so a non-numeric value
            // yields 0.
            if ("true".equals(object.optString(key))) {
                return 1;
            } else if ("false".equals(object.optString(key))) {
                return 0;
            }

            return object.optInt(key);
        } else {
            return null;
        }
    }

    @Nullable
    public static String getString(
            @NonNull JSONObject object,
            @NonNull String key) {
        if (object.has(key)) {
            String value = object.optString(key);
            // optString renders JSON null as the text "null", so it becomes a real null here; a
            // literal string "null" is turned into null the same way.
            return value.equals("null") ? null : value;
        } else {
            return null;
        }
    }

    @Nullable
    public static Double getDouble(
            @NonNull JSONObject object,
            @NonNull String key) {
        if (object.has(key)) {
            // A value that cannot be read as a number gives NaN, not null.
            return object.optDouble(key);
        } else {
            return null;
        }
    }
}
