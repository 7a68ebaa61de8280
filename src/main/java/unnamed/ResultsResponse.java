/*
 * Builds a list of media attachments from a JSON object's "results" array; the list stays empty
 * when that array is missing.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResultsResponse extends ApiResult {
    private final List<MediaAttachment> results = new ArrayList<>();
    private final Integer count2;

    public ResultsResponse(@NonNull JSONObject object) throws JSONException {
        // optInt gives 0 when "count" is absent or not numeric, so count2 is never null despite
        // its boxed type.
        count2 = object.optInt("count");
        JSONArray resultsJson = object. optJSONArray("results");
        if(resultsJson != null){
            for (int i = 0; i < resultsJson.length(); i++) {
                // An entry that is not a JSON object throws JSONException out of the constructor.
                results.add(new MediaAttachment(resultsJson.getJSONObject(i)));
            }
        }
    }

    public List<MediaAttachment> getResults(){
        return results;
    }

}
