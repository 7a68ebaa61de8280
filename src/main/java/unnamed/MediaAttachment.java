/*
 * Read-only model of a media attachment, built from a JSON object.
 */
package unnamed;

import android.support.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaAttachment {
    private final String    id;
    private final String    preview;
    private final String    url;
    private final Integer   width;
    private final Integer   height;
    private final Integer   size;

    public MediaAttachment(@NonNull JSONObject object) throws JSONException {
        // The opt getters do not throw. A missing string becomes "", and a missing or non-numeric
        // number becomes 0, so none of the Integer fields is null. A numeric string is converted,
        // so "640" gives 640.
        this.id = object.optString("id");
        this.preview = object.optString("preview");
        this.url = object.optString("url");
        this.size = object.optInt("size");
        this.width = object.optInt("width");
        this.height = object.optInt("height");
    }

    public String getId() {
        return id;
    }

    public String getPreview() {
        return preview;
    }

    public String getUrl() {
        return url;
    }

    public Integer getWidth() {
        return width;
    }

    public Integer getHeight() {
        return height;
    }
}
