/*
 * Reads three rating settings from JSON into final fields, any of which may be null. Two are
 * integers, while the retry interval is kept as a string rather than a number.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class RatingConfig {
    @Nullable
    private final Integer ratingThreshold;
    @Nullable
    private final String ratingRetryInterval;
    @Nullable
    private final Integer shouldPromptForRating;

    /**
     * If any read throws JSONException, no RatingConfig is created.
     */
    public RatingConfig(@NonNull JSONObject json) throws JSONException {
        this.ratingThreshold = JsonParser.getInteger(json, "ratingThreshold");
        this.ratingRetryInterval = JsonParser.getString(json, "ratingRetryInterval");
        this.shouldPromptForRating = JsonParser.getInteger(json, "shouldPromptForRating");
    }

}
