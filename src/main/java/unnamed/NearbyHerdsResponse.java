/*
 * Parses the herds reply: an optional DM flag, a badge count, an optional herd icon string and an
 * optional array of HerdCategory objects, each of which parses its own herds.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NearbyHerdsResponse extends ApiResult {

    @Nullable
    private final Integer canDM;

    @Nullable
    private final Integer herdBadgeCount;

    @Nullable
    private final HerdCategory[] herdCategories;

    @Nullable
    private final String herdIcon;

    public NearbyHerdsResponse(@NonNull final JSONObject json) throws JSONException {
        this.canDM = JsonParser.getInteger(json, "canDM");
        this.herdBadgeCount = JsonParser.getInteger(json, "herdBadgeCount");
        // optJSONArray makes the categories optional. A missing key leaves herdCategories null,
        // while [] gives an empty array, so callers must check for null.
        final JSONArray herdCategories = json.optJSONArray("herdCategories");
        if (herdCategories != null) {
            this.herdCategories = new HerdCategory[herdCategories.length()];
            for (int i = 0; i < herdCategories.length(); i++) {
                this.herdCategories[i] = new HerdCategory(herdCategories.getJSONObject(i));
            }
        } else {
            this.herdCategories = null;
        }
        this.herdIcon = JsonParser.getString(json, "herdIcon");
    }

    public int getHerdBadgeCount() {
        // A missing badge count reads as 0, the same as an explicit 0.
        return herdBadgeCount == null ? 0 : herdBadgeCount;
    }

    @Nullable
    public HerdCategory[] getHerdCategories() {
        return herdCategories;
    }
}
