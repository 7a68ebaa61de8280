/*
 * Collects notifications from the "data" array of a JSON object; the list stays empty for a null
 * object.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemListResponse extends ApiResult {
  private List<Notification> items = new ArrayList<>();

  public ItemListResponse(JSONObject object) throws JSONException {
    if (object != null) {
      // Any JSONException here, such as a missing "data" array or an entry that is not an object,
      // is swallowed; entries parsed before the failure stay in the list.
      try {
        JSONArray notifications = object.getJSONArray("data");
        for (int i = 0; i < notifications.length(); i++) {
          items.add(new Notification(notifications.getJSONObject(i)));
        }
      } catch (JSONException e) {
        // Error or no notifications.
      }
    }
  }

  public List<Notification> getItems() {
    return items;
  }

}
