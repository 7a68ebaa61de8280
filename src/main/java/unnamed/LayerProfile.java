/*
 * Parses a layer profile reply and keeps the "layerID" and "personaID" strings, either of which
 * may be null.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class LayerProfile extends ApiResult {
    @Nullable
    private final String layerId;
    @Nullable
    private final String personaId;

    public LayerProfile(@NonNull JSONObject jsonObject) throws JSONException {
        // The JSON keys use the capital "ID" spelling, while the fields use "Id".
        layerId = JsonParser.getString(jsonObject, "layerID");
        personaId = JsonParser.getString(jsonObject, "personaID");
    }

    @Nullable
    public String getLayerId() {
        return layerId;
    }
}
