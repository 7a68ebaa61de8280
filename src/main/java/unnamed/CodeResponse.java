/*
 * Holds the optional integer "code" from a JSON reply, and hands it back with a fallback chosen by
 * the caller when the field was absent.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class CodeResponse extends ApiResult {
    @Nullable
    private final Integer code;

    public CodeResponse(@NonNull JSONObject json) throws JSONException {
        this.code = JsonParser.getInteger(json, "code");
    }

    public int getCode(int defaultValue) {
        if (code == null) {
            return defaultValue;
        }

        return code;
    }
}
