/*
 * Collects trending status strings and the reqError code from a JSON object, defaulting to 0 and
 * an empty list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrendingResponse extends ApiResult {
  private int reqError = 0;
  private List<String> trendingStatuses = new ArrayList<>();

  public TrendingResponse(JSONObject object) throws JSONException {
    if (object != null) {
      try {
        // reqError is read before the array, so it is kept even when "trendingStatuses" is
        // missing; a failure partway through leaves the strings read so far in the list.
        reqError = object.optInt("reqError");
        JSONArray trending = object.getJSONArray("trendingStatuses");
        for (int i = 0; i < trending.length(); i++) {
          trendingStatuses.add(trending.getString(i));
        }
      } catch (JSONException e) {
        // Error or no trending statuses.
      }
    }
  }

  public List<String> getTrendingStatuses() {
    return trendingStatuses;
  }
}
