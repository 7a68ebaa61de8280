/*
 * Parses an app configuration of two optional strings and one optional integer threshold from
 * JSON. Each getter substitutes the caller's default when its field is null.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class AppConfig2 {

    @Nullable
    private final String applicationUrl;
    @Nullable
    private final String entryText;
    @Nullable
    private final Integer yakarmaThreshold;

    public AppConfig2(@NonNull JSONObject jsonObject) throws JSONException {
        this.applicationUrl = JsonParser.getString(jsonObject, "applicationUrl");
        this.entryText = JsonParser.getString(jsonObject, "entryText");
        this.yakarmaThreshold = JsonParser.getInteger(jsonObject, "yakarmaThreshold");
    }

    /**
     * Only a null field falls back to the default; any parsed string is returned unchanged.
     */
    public String getApplicationUrl(String defaultValue) {
        if (applicationUrl == null) {
            return defaultValue;
        } else {
            return applicationUrl;
        }
    }

    public String getEntryText(String defaultValue) {
        if (entryText == null) {
            return defaultValue;
        } else {
            return entryText;
        }
    }

    /**
     * Unboxes the threshold. For example, a parsed 50 is returned even when the default passed is
     * 10.
     */
    public int getYakarmaThreshold(int defaultValue) {
        if (yakarmaThreshold == null) {
            return defaultValue;
        } else {
            return yakarmaThreshold;
        }
    }
}
