/*
 * Parses a JSON object into an array of persona summaries, paging counters, a discoverability flag
 * and a distance limit. When the caller passes includesSelf and the object has a "self" entry,
 * that entry goes to index 0 and the "bundles" entries follow, shifted by one.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BundleListResponse extends ApiResult {
  @Nullable
  private final Integer cause;

  @Nullable
  private final Integer elidedResults;

  @Nullable
  private final Integer moreResultsAvailable;

  @Nullable
  private final PersonaSummary[] bundles;

  private final boolean discoverable;
  @Nullable
  private final Double maximumDistanceInMeters;

  public BundleListResponse(@NonNull JSONObject object, boolean includesSelf) throws JSONException {
    // Example: three bundles, a self entry and includesSelf true give an array of four, with self
    // at index 0 and the bundles at 1 to 3.
    final int selfOffset;
    if (object.has("self") && includesSelf) {
      selfOffset = 1;
    } else {
      selfOffset = 0;
    }

    cause = JsonParser.getInteger(object, "cause");
    elidedResults = JsonParser.getInteger(object, "elidedResults");
    moreResultsAvailable = JsonParser.getInteger(object, "moreResultsAvailable");

    JSONArray bundlesJson = object.optJSONArray("bundles");
    if (bundlesJson != null) {
      bundles = new PersonaSummary[bundlesJson.length() + selfOffset];
      for (int i = 0; i < bundlesJson.length(); i++) {
        bundles[i + selfOffset] = new PersonaSummary(bundlesJson.getJSONObject(i));
      }
    } else {
      bundles = null;
    }

    // If "bundles" is absent the array stays null, so the self entry is dropped as well.
    if (selfOffset == 1 && bundles != null) {
      bundles[0] = new PersonaSummary(object.getJSONObject("self"));
    }

    // A missing or non-boolean value reads as false.
    discoverable = object.optBoolean("isDiscoverable");
    maximumDistanceInMeters = JsonParser.getDouble(object, "maximumDistanceInMeters");
  }

  public int getElidedResults() {
    // A missing counter reads as 0.
    return elidedResults == null ? 0 : elidedResults;
  }

  @Nullable
  public PersonaSummary[] getBundles() {
    return bundles;
  }

  public boolean isDiscoverable() {
    return discoverable;
  }
}
