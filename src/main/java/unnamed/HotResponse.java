/*
 * Holds the reply to the hot request: a required messages array converted in order to Message2
 * objects, and an optional canDM flag.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotResponse extends ApiResult {

    @Nullable
    private final Integer canDM;

    @NonNull
    private final Message2[] messages;

    public HotResponse(@NonNull final JSONObject json) throws JSONException {
        this.canDM = JsonParser.getInteger(json, "canDM");
        // A missing messages array throws JSONException, which HotRequest turns into a malformed
        // ApiException; an empty array is valid and yields no messages.
        final JSONArray messages = json.getJSONArray("messages");
        this.messages = new Message2[messages.length()];
        for (int i = 0; i < messages.length(); i++) {
            this.messages[i] = new Message2(messages.getJSONObject(i));
        }
    }

    public boolean isCanDM() {
        return canDM != null && canDM == 1;
    }

    @NonNull
    public Message2[] getMessages() {
        return messages;
    }
}
