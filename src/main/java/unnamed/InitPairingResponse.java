package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answer of api/auth/initPairing: the pairing code the web app asks for and the seconds it stays
 * valid.
 */
public class InitPairingResponse extends ApiResult {

    @Nullable
    private final String code;

    @Nullable
    private final Integer expiresIn;

    public InitPairingResponse(@NonNull final JSONObject json) throws JSONException {
        this.code = JsonParser.getString(json, "code");
        this.expiresIn = JsonParser.getInteger(json, "expiresIn");
    }

    @Nullable
    public String getCode() {
        return code;
    }

    public int getExpiresIn() {
        return expiresIn == null ? 0 : expiresIn;
    }
}
