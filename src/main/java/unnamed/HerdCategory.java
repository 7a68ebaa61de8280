/*
 * Parses one category of herds: its text fields, plus an optional array converted element by
 * element into Herd2 objects. The accessors for trackVisited and type take a caller-supplied
 * default, used when the reply left the value out.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HerdCategory {

    @Nullable
    private final String description;

    @Nullable
    private final Herd2[] herds;

    @Nullable
    private final String name;

    @Nullable
    private final Integer trackVisited;

    @Nullable
    private final String type;

    public HerdCategory(@NonNull final JSONObject json) throws JSONException {
        this.description = JsonParser.getString(json, "description");
        // optJSONArray returns null for a missing or non-array value instead of throwing, so herds
        // stays null in that case, while an empty array gives a zero-length Herd2 array.
        final JSONArray herds = json.optJSONArray("herds");
        if (herds != null) {
            this.herds = new Herd2[herds.length()];
            for (int i = 0; i < herds.length(); i++) {
                this.herds[i] = new Herd2(herds.getJSONObject(i));
            }
        } else {
            this.herds = null;
        }
        this.name = JsonParser.getString(json, "name");
        this.trackVisited = JsonParser.getInteger(json, "trackVisited");
        this.type = JsonParser.getString(json, "type");
    }

    @Nullable
    public String getDescription() {
        return description;
    }

    @Nullable
    public Herd2[] getHerds() {
        return herds;
    }

    @Nullable
    public String getName() {
        return name;
    }

    public boolean isTrackVisited(final boolean defaultValue) {
        // The default applies only when the value is absent; a present 0 yields false even if
        // defaultValue is true.
        return trackVisited == null ? defaultValue : trackVisited == 1;
    }

    public String getType(final String defaultValue) {
        return type == null ? defaultValue : type;
    }
}
