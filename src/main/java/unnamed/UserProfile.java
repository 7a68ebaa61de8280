/*
 * Parses a user profile from JSON into eight final fields, each of which may be null. The getters
 * for the flags, nickname and yakarma take a fallback that is used only when the field was absent.
 * The flags arrive as integers and become booleans by comparison with 1.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class UserProfile {
    @Nullable
    private final Integer created;
    @Nullable
    private final Integer forceVerification;
    @Nullable
    private final String userId;
    @Nullable
    private final Integer isVerified;
    @Nullable
    private final String nickname;
    @Nullable
    private final String personaId;
    @Nullable
    private final Integer yakarma;
    @Nullable
    private final String locale;

    public UserProfile(@NonNull JSONObject json) throws JSONException {
        this.created = JsonParser.getInteger(json, "created");
        this.forceVerification = JsonParser.getInteger(json, "forceVerification");
        // The JSON key for this field is "id", not "userId".
        this.userId = JsonParser.getString(json, "id");
        this.isVerified = JsonParser.getInteger(json, "isVerified");
        this.nickname = JsonParser.getString(json, "nickname");
        this.personaId = JsonParser.getString(json, "personaID");
        this.yakarma = JsonParser.getInteger(json, "yakarma");
        this.locale = JsonParser.getString(json, "locale");
    }

    public boolean isForceVerification(boolean defaultValue) {
        if (forceVerification == null) {
            return defaultValue;
        }

        // The Integer is unboxed for the comparison, so 1 gives true, while 0, 2 or -1 all give
        // false.
        return forceVerification == 1;
    }

    public boolean isVerified(boolean defaultValue) {
        if (isVerified == null) {
            return defaultValue;
        }
        return isVerified == 1;
    }

    public String getNickname(String defaultValue) {
        if (nickname == null) {
            return defaultValue;
        }
        return nickname;
    }

    @Nullable
    public String getPersonaId() {
        return personaId;
    }

    /**
     * A missing "yakarma" returns defaultValue, while a present 0 returns 0. The two cases stay
     * distinguishable as long as the fallback isn't 0.
     */
    public int getYakarma(int defaultValue) {
        if (yakarma == null) {
            return defaultValue;
        }
        return yakarma;
    }

    @Nullable
    public String getLocale() {
        return locale;
    }
}
