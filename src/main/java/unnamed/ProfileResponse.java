/*
 * Parses a profile JSON object through JsonParser, so each field is null when its key is absent.
 * Integer flags such as bioSet are exposed as booleans that are true only for the value 1.
 * Counters such as yakarma read as 0 when missing. External profiles become one LinkedAccount per
 * array entry.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfileResponse extends ApiResult {
    @Nullable
    private final String bio;
    @Nullable
    private final Integer bioSet;
    @Nullable
    private final LinkedAccount[] externalProfiles;
    @Nullable
    private final Integer externalProfilesSet;
    @Nullable
    private final String nickname;
    @Nullable
    private final String personaId;
    @Nullable
    private final Integer photoSet;
    @Nullable
    private final String status;
    @Nullable
    private final String statusUpdated;
    @Nullable
    private final Integer yakarma;

    @Nullable
    private final Integer identityStatus;

    @Nullable
    private final Integer viewCount;

    public ProfileResponse(@NonNull JSONObject object) throws JSONException {
        // The persona id is read from the key "personaID", spelled with a capital ID.
        bio = JsonParser.getString(object, "bio");
        bioSet = JsonParser.getInteger(object, "bioSet");

        // A missing or non-array value leaves externalProfiles null rather than empty; an entry
        // that is not an object throws JSONException out of the constructor.
        JSONArray externalProfilesJson = object.optJSONArray("externalProfiles");
        if (externalProfilesJson != null) {
            externalProfiles = new LinkedAccount[externalProfilesJson.length()];
            for (int i = 0; i < externalProfilesJson.length(); i++) {
                externalProfiles[i] = new LinkedAccount(externalProfilesJson.getJSONObject(i));
            }
        } else {
            externalProfiles = null;
        }

        // The set flags go through getInteger, so a JSON true counts as 1 and false as 0.
        externalProfilesSet = JsonParser.getInteger(object, "externalProfilesSet");
        nickname = JsonParser.getString(object, "nickname");
        personaId = JsonParser.getString(object, "personaID");
        photoSet = JsonParser.getInteger(object, "photoSet");
        status = JsonParser.getString(object, "status");
        statusUpdated = JsonParser.getString(object, "statusUpdated");
        yakarma = JsonParser.getInteger(object, "yakarma");
        identityStatus =JsonParser.getInteger(object, "identityStatus");
        viewCount = JsonParser.getInteger(object,"viewCount");
    }

    /**
     * @return the bio
     */
    @Nullable
    public String getBio() {
        return bio;
    }

    /**
     * @return whether or not the bio has been initialized
     */
    public boolean isBioSet() {
        // Null and any value other than 1, such as 0 or 2, give false; the other flag getters
        // follow the same rule.
        return bioSet != null && bioSet == 1;
    }

    /**
     * @return the external profiles
     */
    @Nullable
    public LinkedAccount[] getExternalProfiles() {
        return externalProfiles;
    }

    /**
     * @return whether or not the external profiles have been initialized
     */
    public boolean isExternalProfilesSet() {
        return externalProfilesSet != null && externalProfilesSet == 1;
    }

    /**
     * @return the nickname
     */
    @Nullable
    public String getNickname() {
        return nickname;
    }

    /**
     * @return the Id
     */
    @Nullable
    public String getPersonaId() {
        return personaId;
    }

    /**
     * @return whether or not the photo has been initialized
     */
    public boolean isPhotoSet() {
        return photoSet != null && photoSet == 1;
    }

    /**
     * @return user's status
     */
    @Nullable
    public String getStatus() {
        return status;
    }

    /**
     * @return when the status was updated
     */
    @Nullable
    public String getStatusUpdated() {
        return statusUpdated;
    }

    /**
     * @return the user's yakarma
     */
    public int getYakarma() {
        // A missing yakarma reads as 0, so this getter cannot tell it apart from a real 0.
        return yakarma == null ? 0 : yakarma;
    }

    public boolean isIdentityStatus(){
        return identityStatus !=null && identityStatus ==1;
    }

    /**
     * @return the views count
     */
    public int getViewCount(){
        return viewCount == null? 0 : viewCount;
    }
}
