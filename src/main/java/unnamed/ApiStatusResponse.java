/*
 * Reads a status reply of error code, message and success flag from JSON into final fields. The
 * accessors turn the nullable values into plain results.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiStatusResponse extends ApiResult {

    @Nullable
    private final Integer errorCode;
    @Nullable
    private final String message3;
    @Nullable
    private final Integer success;

    public ApiStatusResponse(@NonNull JSONObject jsonObject) throws JSONException {
        this.errorCode = JsonParser.getInteger(jsonObject, "error");
        this.message3 = JsonParser.getString(jsonObject, "message");
        this.success = JsonParser.getInteger(jsonObject, "success");
    }

    /**
     * Returns defaultValue when no error code was parsed.
     */
    public int getErrorCode(int defaultValue) {
        if (errorCode == null) {
            return defaultValue;
        } else {
            return errorCode;
        }
    }

    /**
     * Only an exact value of 1 counts as success, so null, 0 and 2 all give false.
     */
    public boolean isSuccess() {
        return success != null && success == 1;
    }

    @Nullable
    public String getMessage() {
        return message3;
    }
}
