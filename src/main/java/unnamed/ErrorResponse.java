/*
 * Reads an optional integer "code" and an optional "error" string from a JSON reply.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorResponse extends ApiResult {
    @Nullable
    private final Integer code;
    @Nullable
    private final String error;

    public ErrorResponse(@NonNull JSONObject json) throws JSONException {
        this.code = JsonParser.getInteger(json, "code");
        this.error = JsonParser.getString(json, "error");
    }

    /**
     * A missing code reads as 0, so callers can't tell an absent code from an explicit 0.
     */
    public int getCode() {
        if (code == null) {
            return 0;
        }

        return code;
    }

    @Nullable
    public String getError() {
        return error;
    }
}
