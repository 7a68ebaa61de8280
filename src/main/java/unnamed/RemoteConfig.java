/*
 * Server configuration with two optional integer settings. Each is read through a getter that
 * takes a fallback, returned when the key was absent.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteConfig
{
	@Nullable private final Integer configExpirationMinutes;
	@Nullable private final Integer shouldUseCamera;

	public RemoteConfig(@NonNull JSONObject object) throws JSONException
	{
		configExpirationMinutes = JsonParser.getInteger(object, "configurationExpirationInMinutes");
		shouldUseCamera = JsonParser.getInteger(object, "shouldUseTeldaNexCamera");
	}

	public int getConfigExpirationMinutes(int fallback)
	{
		return configExpirationMinutes == null ? fallback : configExpirationMinutes;
	}

	public boolean getShouldUseCamera(boolean fallback)
	{
		// Only the value 1 means true, so a present 0 gives false even when the fallback is true.
		return shouldUseCamera == null ? fallback : shouldUseCamera == 1;
	}
}
