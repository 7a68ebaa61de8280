/*
 * Reads sharing settings from JSON into final fields that may each be null: two integer
 * thresholds, a message string and a title string.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class SharingConfig {
    @Nullable
    private final Integer famousThreshold;
    @Nullable
    private final Integer shareThreshold;
    @Nullable
    private final String message;
    @Nullable
    private final String title;

    /**
     * If any read throws JSONException, no SharingConfig is created.
     */
    public SharingConfig(@NonNull JSONObject json) throws JSONException {
        this.famousThreshold = JsonParser.getInteger(json, "famousThreshold");
        this.shareThreshold = JsonParser.getInteger(json, "shareThreshold");
        this.message = JsonParser.getString(json, "message");
        this.title = JsonParser.getString(json, "title");
    }
}
