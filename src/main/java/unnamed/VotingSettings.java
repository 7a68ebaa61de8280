/*
 * Holds voting options parsed from JSON: two 0/1 switches and an integer yakarma increment. Each
 * getter takes a default that is used only when the value was not parsed.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class VotingSettings {

    @Nullable
    private final Integer allowDoubleTapToVote;
    @Nullable
    private final Integer enableVoteChanging;
    @Nullable
    private final Integer yakarmaIncreaseValue;

    public VotingSettings(@NonNull JSONObject jsonObject) throws JSONException {
        this.allowDoubleTapToVote = JsonParser.getInteger(jsonObject, "allowDoubleTapToVote");
        this.enableVoteChanging = JsonParser.getInteger(jsonObject, "enableVoteChanging");
        this.yakarmaIncreaseValue = JsonParser.getInteger(jsonObject, "yakarmaIncreaseValue");
    }

    /**
     * A parsed value is compared with 1, so 0, 2 or -1 all yield false whatever the default is.
     * The default matters only when the field is null.
     */
    public boolean isAllowDoubleTapToVote(boolean defaultValue) {
        if (allowDoubleTapToVote == null) {
            return defaultValue;
        } else {
            return allowDoubleTapToVote == 1;
        }
    }

    public boolean isEnableVoteChanging(boolean defaultValue) {
        if (enableVoteChanging == null) {
            return defaultValue;
        } else {
            return enableVoteChanging == 1;
        }
    }

    /**
     * For example, a parsed 2 returns 2, and a null with default 1 returns 1.
     */
    public int getYakarmaIncreaseValue(int defaultValue) {
        if (yakarmaIncreaseValue == null) {
            return defaultValue;
        } else {
            return yakarmaIncreaseValue;
        }
    }
}
