/*
 * Parses a response with an optional canDM flag and an optional messages array into Message2
 * objects.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YaksResponse extends ApiResult
{
	@Nullable private final Integer canDm;
	@Nullable private final Message2[] messages;

	public YaksResponse(@NonNull JSONObject object) throws JSONException
	{
		canDm = JsonParser.getInteger(object, "canDM");

		// optJSONArray returns null when messages is missing or is not an array. That case becomes
		// an empty array, so getMessages never returns null.
		JSONArray messagesArray = object.optJSONArray("messages");
		if (messagesArray != null)
		{
			messages = new Message2[messagesArray.length()];
			for (int i = 0; i < messagesArray.length(); i++)
			{
				messages[i] = new Message2(messagesArray.getJSONObject(i));
			}
		}
		else {
			messages = new Message2[0];
		}
	}

	/**
	 * True only when canDM is present and equal to 1.
	 */
	public boolean isCanDm() { return canDm != null && canDm == 1;}
	@Nullable public Message2[] getMessages() { return messages; }
}
