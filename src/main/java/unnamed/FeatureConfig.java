/*
 * Copies six integer settings from a JSON config object into final fields, each of which may be
 * null. Nothing changes the object once it is built.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class FeatureConfig {
    @Nullable
    private final Integer getStatusMaxRetryCount;
    @Nullable
    private final Integer getStatusPollingInterval;
    @Nullable
    private final Integer enabled;
    @Nullable
    private final Integer maxNumberOfRecents;
    @Nullable
    private final Integer featureHighlightDisplaySessionThreshold;
    @Nullable
    private final Integer getSyncInterval;

    /**
     * Each field is read under a JSON key spelled exactly like the field. If any read throws
     * JSONException, construction aborts and no partly filled FeatureConfig exists.
     */
    public FeatureConfig(@NonNull JSONObject json) throws JSONException {
        this.getStatusMaxRetryCount = JsonParser.getInteger(json, "getStatusMaxRetryCount");
        this.getStatusPollingInterval = JsonParser.getInteger(json, "getStatusPollingInterval");
        this.enabled = JsonParser.getInteger(json, "enabled");
        this.maxNumberOfRecents = JsonParser.getInteger(json, "maxNumberOfRecents");
        this.featureHighlightDisplaySessionThreshold = JsonParser.getInteger(json, "featureHighlightDisplaySessionThreshold");
        this.getSyncInterval = JsonParser.getInteger(json, "getSyncInterval");
    }

}
