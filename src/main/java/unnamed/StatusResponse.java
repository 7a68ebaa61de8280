/*
 * Reads an error code, a last status and an expiration text from a status JSON object through
 * JsonParser.
 */
package unnamed;

import android.support.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusResponse extends ApiResult {
    private int reqError;
    private String lastStatus;
    private String expiration;

    public StatusResponse(@NonNull JSONObject object) throws JSONException {
        // reqError is a primitive int, so the key must be present; unboxing the null that
        // getInteger returns for a missing key throws NullPointerException.
        reqError = JsonParser.getInteger(object, "reqError");
        lastStatus = JsonParser.getString(object, "lastStatus");
        expiration = JsonParser.getString(object, "expiration");
    }

    public String getExpiration(){
        return expiration;
    }
}
