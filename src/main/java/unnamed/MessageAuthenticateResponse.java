/*
 * Reads the required id field of a message authentication reply into messageID.
 */
package unnamed;

import android.support.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageAuthenticateResponse extends ApiResult {

    @NonNull
    private final String messageID;

    public MessageAuthenticateResponse(@NonNull final JSONObject json) throws JSONException {
        // getString coerces a number, so 42 becomes "42", and throws if id is absent.
        this.messageID = json.getString("id");
    }

    @NonNull
    public String getMessageID() {
        return messageID;
    }
}
