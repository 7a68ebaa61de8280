/*
 * Reads a country's numeric code and name from the keys country_code and country_name. Both keys
 * are required, since getInt and getString throw JSONException when a key is missing or cannot be
 * converted.
 */
package unnamed;

import android.support.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public class CountryInfo {
  @NonNull
  private final Integer countryCode;  // parameter: "country_code"
  @NonNull
  private final String  countryName;  // parameter: "country_name"

  public CountryInfo(@NonNull JSONObject json) throws JSONException {
    countryCode = json.getInt("country_code");
    countryName = json.getString("country_name");
  }

  public int getCountryCode() {
    if (countryCode == null) return 0;
    return countryCode;
  }

  @NonNull
  public String getCountryName() {
    return countryName;
  }
}
