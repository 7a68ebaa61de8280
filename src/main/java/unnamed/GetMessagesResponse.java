/*
 * Reads a location feed reply made of three optional 0/1 flags, a required messages array turned
 * into Message2 objects, and an optional yakarma score. The flag accessors treat only 1 as true.
 * getYakarma falls back to 0 instead of taking a caller default.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetMessagesResponse extends ApiResult {

    @Nullable
    private final Integer canDm;
    @Nullable
    private final Integer forceVerification;
    @Nullable
    private final Integer isVerified;
    @NonNull
    private final Message2[] messages;
    @Nullable
    private final Integer yakarma;

    public GetMessagesResponse(@NonNull JSONObject jsonObject) throws JSONException {
        this.canDm = JsonParser.getInteger(jsonObject, "canDM");
        this.forceVerification = JsonParser.getInteger(jsonObject, "forceVerification");
        this.isVerified = JsonParser.getInteger(jsonObject, "isVerified");

        // A missing or non-array messages field throws JSONException here, before yakarma is read.
        final JSONArray jsonArray = jsonObject.getJSONArray("messages");
        this.messages = new Message2[jsonArray.length()];
        for (int i = 0; i < jsonArray.length(); i++) {
            messages[i] = new Message2(jsonArray.getJSONObject(i));
        }

        this.yakarma = JsonParser.getInteger(jsonObject, "yakarma");
    }

    public boolean isCanDm() {
        return canDm != null && canDm == 1;
    }

    public boolean isForceVerification() {
        return forceVerification != null && forceVerification == 1;
    }

    public boolean isVerified() {
        return isVerified != null && isVerified == 1;
    }

    @NonNull
    public Message2[] getMessages() {
        return messages;
    }

    /**
     * There is no default parameter here: a null score reads as 0, so a parsed 0 and an absent
     * score look the same.
     */
    public int getYakarma() {
        if (yakarma == null) {
            return 0;
        }
        return yakarma;
    }
}
