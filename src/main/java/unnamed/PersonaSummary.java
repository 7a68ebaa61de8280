/*
 * Summary of one persona parsed from JSON; personaID is the only required key.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonaSummary
{
	@NonNull private final String	nickname;
	@Nullable private final String	mostRecentUpdate;
	@NonNull private final String   personaId;
	@Nullable private final String  status;

	public PersonaSummary(@NonNull JSONObject object) throws JSONException
	{
		nickname = object.optString("nickname", "");
		// optString with no default returns "" for a missing key, so this field is empty rather
		// than null.
		mostRecentUpdate = object.optString("mostRecentUpdate");
		// getString throws JSONException when personaID is absent, which fails the whole summary.
		personaId = object.getString("personaID");
		status = JsonParser.getString(object, "status");
	}

	@NonNull public String getNickname()
	{
		return nickname;
	}
	
	public String getMostRecentUpdate()
	{
		return mostRecentUpdate;
	}

	@NonNull public String getPersonaId()
	{
		return personaId;
	}

	@Nullable public String getStatus()
	{
		return status;
	}
}
