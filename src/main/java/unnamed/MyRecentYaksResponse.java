/*
 * Parses a response that holds a canDM flag and a required messages array into Message2 objects,
 * kept in the array's order.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyRecentYaksResponse extends ApiResult
{
	@Nullable private final Integer canDm;
	@NonNull private final Message2[] messages;

	public MyRecentYaksResponse(@NonNull JSONObject object) throws JSONException
	{
		canDm = JsonParser.getInteger(object, "canDM");

		// getJSONArray throws JSONException when messages is missing or is not an array, so the
		// whole response fails to parse.
		JSONArray messagesArray = object.getJSONArray("messages");
		messages = new Message2[messagesArray.length()];
		for (int i = 0; i < messagesArray.length(); i++)
		{
			messages[i] = new Message2(messagesArray.getJSONObject(i));
		}
	}

	/**
	 * True only when canDM is present and equal to 1.
	 */
	public boolean isCanDm() { return canDm != null && canDm == 1;}
	@NonNull public Message2[] getMessages() { return messages; }
}
