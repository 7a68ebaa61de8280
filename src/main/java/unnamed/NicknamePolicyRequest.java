/*
 * GET request for a user's nickname policy, created through the nested builder and parsed into a
 * NicknamePolicy.
 */
package unnamed;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

public class NicknamePolicyRequest extends ApiRequest<NicknamePolicy>
{
	@Override
	protected NicknamePolicy parse(final String responseBody) throws ApiException
	{
		return parseResponse(responseBody);
	}

	//region Builder
	public static class NicknamePolicyRequestBuilder extends ApiRequestBuilder<NicknamePolicyRequest> {
		@Override
		public ApiRequestBuilder setUserId(String val) { return setUserId7(val); }
		public NicknamePolicyRequestBuilder()
		{
			super(new NicknamePolicyRequest());
		}
		public NicknamePolicyRequestBuilder setUserId7(String userId)
		{
			getRequest().userId = userId;
			return this;
		}
	}
	//endregion

	private String userId;

	private NicknamePolicyRequest() { }

	@Override
	protected HttpMethod getMethod2()
	{
		return HttpMethod.GET;
	}

	@Override
	protected void buildPath(Uri.Builder builder)
	{
		// For user id "abc" the path gains v1/user/abc/nicknamepolicy, with the id placed before
		// the last segment.
		builder.appendPath("v1")
			.appendPath("user")
			.appendPath(userId)
			.appendPath("nicknamepolicy");
	}

	/**
	 * Parses the json nicknamePolicy.
	 * @param responseBody The json string
	 * @return The NicknamePolicy object
	 * @throws ApiException If there was a problem parsing the JSON nicknamePolicy
	 */
	protected NicknamePolicy parseResponse(String responseBody) throws ApiException
	{
		JSONObject response = parseJson(responseBody);
		try
		{
			return new NicknamePolicy(response);
		}
		catch (JSONException e)
		{
			// A JSONException from the model becomes an ApiException that carries the original
			// error as its cause.
			throw ApiException.createMalformed(e);
		}
	}
}
