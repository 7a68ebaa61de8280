/*
 * Holds a verification reply made of an integer error, a message string and a token string, each
 * of which may be null.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class VerificationResult extends ApiResult {
    @Nullable
    private final Integer error;
    @Nullable
    private final String message;
    @Nullable
    private final String token;

    public VerificationResult(@NonNull JSONObject json) throws JSONException {
        this.error = JsonParser.getInteger(json, "error");
        this.message = JsonParser.getString(json, "message");
        this.token = JsonParser.getString(json, "token");
    }

    /**
     * Unlike getErrorOrZero, this lets the caller pick a fallback such as -1 to tell an absent
     * error from an explicit 0.
     */
    public int getError(int defaultValue) {
        if (error == null) {
            return defaultValue;
        }
        return error;
    }
    /**
     * Behaves the same as getError(0): an absent error reads as 0.
     */
    public int getErrorOrZero() {
        if (error == null) {
            return 0;
        }
        return error;
    }

    @Nullable
    public String getToken() {
        return token;
    }

    @Nullable
    public String getMessage() {
        return message;
    }
}
