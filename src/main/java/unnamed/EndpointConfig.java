/*
 * Keeps an optional endpoint URL and minimum threshold parsed from JSON. Each is handed back with
 * a caller-supplied default when it was not parsed.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class EndpointConfig {

    @Nullable
    private final String endpointUrl;
    @Nullable
    private final Integer minimumThreshold;

    /**
     * A JSONException from parsing propagates, so no instance exists with half-read fields.
     */
    public EndpointConfig(@NonNull JSONObject jsonObject) throws JSONException {
        this.endpointUrl = JsonParser.getString(jsonObject, "endpointUrl");
        this.minimumThreshold = JsonParser.getInteger(jsonObject, "minimumThreshold");
    }

    public String getEndpointUrl(String defaultValue) {
        if (endpointUrl == null) {
            return defaultValue;
        } else {
            return endpointUrl;
        }
    }

    /**
     * For example, a null threshold with default 5 returns 5.
     */
    public int getMinimumThreshold(int defaultValue) {
        if (minimumThreshold == null) {
            return defaultValue;
        } else {
            return minimumThreshold;
        }
    }
}
