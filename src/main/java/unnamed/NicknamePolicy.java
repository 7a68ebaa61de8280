/*
 * Holds the nickname limits sent by the server, each of them optional. Every getter takes a
 * default that is returned when the server left that limit out.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class NicknamePolicy extends ApiResult
{
	/**
	 * The limits are boxed so that an absent key stays distinct from a real 0.
	 */
	@Nullable private final Integer minLength;
	@Nullable private final Integer maxLength;
	@Nullable private final Integer minAlpha;
	@Nullable private final Integer maxOther;
	@Nullable private final Integer minDigits;

	public NicknamePolicy(@NonNull JSONObject object) throws JSONException
	{
		maxLength = JsonParser.getInteger(object, "maxLength");
		maxOther = JsonParser.getInteger(object, "maxOther");
		minAlpha = JsonParser.getInteger(object, "minAlpha");
		minDigits = JsonParser.getInteger(object, "minDigits");
		minLength = JsonParser.getInteger(object, "minLength");
	}

	/**
	 * Example: with maxLength absent, getMaxLength(20) returns 20; with maxLength 15 it returns 15
	 * whatever default is passed.
	 */
	public int getMaxLength(int defaultVal) { return maxLength == null ? defaultVal : maxLength;}
	public int getMaxOther(int defaultVal) { return maxOther == null ? defaultVal : maxOther;}
	public int getMinAlpha(int defaultVal) { return minAlpha == null ? defaultVal : minAlpha;}
	public int getMinDigits(int defaultVal) { return minDigits == null ? defaultVal : minDigits;}
	public int getMinLength(int defaultVal) { return minLength == null ? defaultVal : minLength;}
}
