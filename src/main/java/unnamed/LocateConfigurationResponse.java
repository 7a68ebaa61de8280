/*
 * Wraps the required configuration object of a locate reply in an AppConfig and keeps the optional
 * hash string beside it.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class LocateConfigurationResponse extends ApiResult {

    @NonNull
    private final AppConfig configuration;

    @Nullable
    private final String hash;

    public LocateConfigurationResponse(@NonNull final JSONObject json) throws JSONException {
        // getJSONObject throws when configuration is missing or is not an object, so no response
        // is constructed without it.
        this.configuration = new AppConfig(json.getJSONObject("configuration"));
        this.hash = JsonParser.getString(json, "hash");
    }

    @NonNull
    public AppConfig getConfiguration() {
        return configuration;
    }
}
