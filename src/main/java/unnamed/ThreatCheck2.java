/*
 * Describes one entry of the threatChecks list: a title, a message, an allowContinue flag and a
 * list of expression strings, all optional. Getters return the caller's fallback for absent
 * values.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThreatCheck2 {
  @Nullable
  private final Integer   allowContinue;  // parameter: "allowContinue"
  @Nullable
  private final String    message;        // parameter: "message"
  @Nullable
  private final String    title;          // parameter: "title"
  @Nullable
  private final String[]  expressions;    // parameter: "expressions"

  public ThreatCheck2(@NonNull JSONObject json) throws JSONException {
    allowContinue = JsonParser.getInteger(json, "allowContinue");
    message = JsonParser.getString(json, "message");
    title = JsonParser.getString(json, "title");

    // A missing or non-array expressions value leaves the field null. An empty array [] gives a
    // zero-length array, which getExpressions returns instead of the fallback.
    JSONArray expressionsArray = json.optJSONArray("expressions");
    if (expressionsArray != null) {
      expressions = new String[expressionsArray.length()];
      for (int i = 0; i < expressionsArray.length(); i++) {
        // A JSONException from any element escapes this constructor and, through AppConfig, aborts
        // the whole configuration parse.
        expressions[i] = expressionsArray.getString(i);
      }
    }
    else {
      expressions = null;
    }
  }

  /**
   * Only a stored 1 gives true; 0 or any other number gives false.
   */
  public boolean getAllowContinue(boolean defaultValue) {
    if (allowContinue == null) return defaultValue;
    return allowContinue == 1;
  }

  public String getMessage(String defaultValue) {
    if (message == null) return defaultValue;
    return message;
  }

  public String getTitle(String defaultValue) {
    if (title == null) return defaultValue;
    return title;
  }

  public String[] getExpressions(String[] defaultValue) {
    if (expressions == null) return defaultValue;
    return expressions;
  }
}
