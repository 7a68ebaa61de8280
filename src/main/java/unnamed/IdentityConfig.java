/*
 * Reads six optional identity settings from a JSON object: five integer flags and one
 * session-count threshold. Each accessor takes the value to return when the key was absent. Flags
 * are true only when the stored value is exactly 1, so the caller chooses per call what a missing
 * setting means.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class IdentityConfig {

    /**
     * Kept as nullable Integers so that absent stays distinct from 0 until a default is supplied.
     */
    @Nullable
    private final Integer isIdentityCreationRequired;

    @Nullable
    private final Integer isEnabled;

    @Nullable
    private final Integer isIdentityUsageRequired;

    @Nullable
    private final Integer featureHighlightDisplaySessionThreshold;

    @Nullable
    private final Integer rememberHandleState;

    @Nullable
    private final Integer shouldDefaultHandleUsage;

    public IdentityConfig(@NonNull final JSONObject json) throws JSONException {
        this.isIdentityCreationRequired = JsonParser.getInteger(json, "isIdentityCreationRequired");
        this.isEnabled = JsonParser.getInteger(json, "isEnabled");
        this.isIdentityUsageRequired = JsonParser.getInteger(json, "isIdentityUsageRequired");
        this.featureHighlightDisplaySessionThreshold = JsonParser.getInteger(json, "featureHighlightDisplaySessionThreshold");
        this.rememberHandleState = JsonParser.getInteger(json, "rememberHandleState");
        this.shouldDefaultHandleUsage = JsonParser.getInteger(json, "shouldDefaultHandleUsage");

    }

    public boolean isIdentityCreationRequiredOrDefault(final boolean defaultVal) {
        // Worked cases: null with defaultVal true returns true; 1 returns true; 0 or 2 return
        // false whatever defaultVal is.
        return this.isIdentityCreationRequired == null ? defaultVal : this.isIdentityCreationRequired == 1;
    }

    public boolean isEnabledOrDefault(final boolean defaultVal) {
        return this.isEnabled == null ? defaultVal : this.isEnabled == 1;
    }

    public boolean isIdentityUsageRequiredOrDefault(final boolean defaultVal) {
        return this.isIdentityUsageRequired == null ? defaultVal : this.isIdentityUsageRequired == 1;
    }

    public int getFeatureHighlightDisplaySessionThreshold(final int defaultVal) {
        // Returns the stored number unchanged, so an explicit 0 from the server overrides
        // defaultVal.
        return this.featureHighlightDisplaySessionThreshold == null ? defaultVal : this.featureHighlightDisplaySessionThreshold;
    }

    public boolean isRememberHandleState(final boolean defaultVal) {
        // Same null-then-equals-1 rule as the other flags.
        return this.rememberHandleState == null ? defaultVal : this.rememberHandleState == 1;
    }

    public boolean shouldDefaultHandleUsageOrDefault(final boolean defaultVal) {
        return this.shouldDefaultHandleUsage == null ? defaultVal : this.shouldDefaultHandleUsage == 1;
    }

}
