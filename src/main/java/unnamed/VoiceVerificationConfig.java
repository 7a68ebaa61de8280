/*
 * Reads the voice verification level and an optional array of country entries from JSON, turning
 * each array element into a CountryInfo.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VoiceVerificationConfig {
    @Nullable
    private final Integer voiceVerificationLevel;
    @Nullable
    private final CountryInfo[] whitelistedCountries;

    public VoiceVerificationConfig(@NonNull JSONObject json) throws JSONException {
        this.voiceVerificationLevel = JsonParser.getInteger(json, "voiceVerificationLevel");

        // optJSONArray returns null when the key is missing or isn't an array, which leaves
        // whitelistedCountries null rather than empty.
        JSONArray whitelistedCountriesArray = json.optJSONArray("whitelistedCountriesForVoice");

        if (whitelistedCountriesArray != null) {
            this.whitelistedCountries = new CountryInfo[whitelistedCountriesArray.length()];

            for (int i = 0; i < whitelistedCountriesArray.length(); i++) {
                // getJSONObject throws JSONException when an element isn't an object, which aborts
                // the whole constructor.
                whitelistedCountries[i] = new CountryInfo(whitelistedCountriesArray.getJSONObject(i));
            }
        } else {
            this.whitelistedCountries = null;
        }
    }

    @Nullable
    public CountryInfo[] getWhitelistedCountries() {
        // Returns the stored array itself, so a caller that writes into it changes this config.
        return whitelistedCountries;
    }
}
