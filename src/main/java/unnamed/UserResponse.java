/*
 * Wraps an optional user object; when "user" is absent or is not a JSON object, getUser returns
 * null.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class UserResponse extends ApiResult
{
	@Nullable private final UserProfile user;

	public UserResponse( @NonNull JSONObject object) throws JSONException
	{
		JSONObject userObject = object.optJSONObject("user");
		// A JSONException from building the profile propagates to the caller.
		this.user = userObject != null ? new UserProfile(userObject) : null;
	}

	@Nullable
	public UserProfile getUser() { return user; }
}
