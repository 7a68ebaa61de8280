/*
 * Reads an optional integer "enabled" from a JSON object through JsonParser into a nullable final
 * field set once at construction.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class ToggleConfig {
  @Nullable
  private final Integer enabled;

  public ToggleConfig(@NonNull final JSONObject jsonResponse) throws JSONException {
    enabled = JsonParser.getInteger(jsonResponse, "enabled");
  }
}
