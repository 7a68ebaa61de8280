/*
 * ApiResult that also carries a JSONObject fixed at construction; getJson returns that same
 * reference.
 */
package unnamed;

import org.json.JSONObject;

public class JsonApiResult extends ApiResult {

    private final JSONObject json;

    public JsonApiResult(final JSONObject json) {
        this.json = json;
    }

    public JSONObject getJson() {
        return json;
    }

}
