/*
 * Reads an optional session threshold and tutorial URL from a JSON object into immutable fields.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class FeatureHighlightConfig {

    @Nullable
    private final Integer featureHighlightDisplaySessionThreshold;

    @Nullable
    private final String tutorialUrl;

    public FeatureHighlightConfig(@NonNull final JSONObject json) throws JSONException {
        this.featureHighlightDisplaySessionThreshold = JsonParser.getInteger(json, "featureHighlightDisplaySessionThreshold");
        this.tutorialUrl = JsonParser.getString(json, "tutorialUrl");
    }

}
