/*
 * Holds the identity token and status read from an authenticate reply; both may be absent.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthenticateResponse extends ApiResult {

    @Nullable
    private final String identityToken;

    @Nullable
    private final Integer status;

    public AuthenticateResponse(@NonNull final JSONObject json) throws JSONException {
        this.identityToken = JsonParser.getString(json, "identity_token");
        this.status = JsonParser.getInteger(json, "status");
    }

    @Nullable
    public String getIdentityToken() {
        return identityToken;
    }

    public int getStatus() {
        // Unboxing a null Integer would throw a NullPointerException, so a missing status reads as
        // 0, which callers cannot tell apart from an explicit 0.
        return status == null ? 0 : status;
    }
}
