/*
 * Converts a JSON reply into a DM permission flag and an array of Message2 objects, one per
 * element of the messages array and in the same order.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetMessageResponse extends ApiResult {

    @Nullable
    private final Integer canDm;
    @NonNull
    private final Message2 messages[];

    public GetMessageResponse(@NonNull JSONObject jsonObject) throws JSONException {
        this.canDm = JsonParser.getInteger(jsonObject, "canDM");
        // Unlike canDM, messages is required: getJSONArray throws JSONException when it is absent
        // or not an array.
        final JSONArray jsonArray = jsonObject.getJSONArray("messages");
        this.messages = new Message2[jsonArray.length()];
        for (int i = 0; i < jsonArray.length(); i++) {
            messages[i] = new Message2(jsonArray.getJSONObject(i));
        }
    }

    public boolean isCanDm() {
        return canDm != null && canDm == 1;
    }

    @NonNull
    public Message2[] getMessages() {
        return messages;
    }
}
