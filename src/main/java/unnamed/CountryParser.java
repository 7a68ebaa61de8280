package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads one country of the bundled country lists into a ParsedData: name is the ISO code, title
 * the country's name, label its dialling prefix, offsets the lengths a number there can have.
 */
public class CountryParser {

    public ParsedData parse(JSONObject json) throws JSONException {
        ParsedData parsedData = new ParsedData();
        parsedData.name = JsonParser.getString(json, "name");
        parsedData.title = JsonParser.getString(json, "title");
        parsedData.url = JsonParser.getString(json, "url");
        parsedData.label = JsonParser.getString(json, "label");
        JSONArray offsets = json.optJSONArray("offsets");
        parsedData.offsets = new int[offsets == null ? 0 : offsets.length()];
        for (int i = 0; i < parsedData.offsets.length; i++) {
            parsedData.offsets[i] = offsets.getInt(i);
        }
        JSONArray tags = json.optJSONArray("tags");
        parsedData.tags = new String[tags == null ? 0 : tags.length()];
        for (int i = 0; i < parsedData.tags.length; i++) {
            parsedData.tags[i] = tags.getString(i);
        }
        return parsedData;
    }
}
