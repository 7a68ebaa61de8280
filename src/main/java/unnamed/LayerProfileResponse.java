/*
 * Holds the optional layer and persona IDs read from a layer profile reply; getPersonaID may
 * return null.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class LayerProfileResponse extends ApiResult {

    @Nullable
    private final String layerID;

    @Nullable
    private final String personaID;

    public LayerProfileResponse(@NonNull final JSONObject json) throws JSONException {
        this.layerID = JsonParser.getString(json, "layerID");
        this.personaID = JsonParser.getString(json, "personaID");
    }

    @Nullable
    public String getPersonaID() {
        return personaID;
    }
}
