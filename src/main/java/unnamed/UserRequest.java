/*
 * GET request for a user record at v1/user/{id}, parsed into a UserResponse.
 */
package unnamed;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

public class UserRequest extends ApiRequest<UserResponse>
{
	@Override
	protected UserResponse parse(final String responseBody) throws ApiException
	{
		return parseResponse(responseBody);
	}

	//region Builder
	public static class UserRequestBuilder extends ApiRequestBuilder<UserRequest> {
		@Override
		public ApiRequestBuilder setUserId(String val) { return setUserId9(val); }
		public UserRequestBuilder()
		{
			super(new UserRequest());
		}
		public UserRequestBuilder setUserId9(String userId)
		{
			getRequest().userId9 = userId;
			return this;
		}
	}
	//endregion

	private String userId9;

	private UserRequest() { }

	@Override
	protected HttpMethod getMethod2()
	{
		return HttpMethod.GET;
	}

	@Override
	protected void buildPath(Uri.Builder builder)
	{
		// For id "abc" the path gains v1/user/abc.
		builder.appendPath("v1")
			.appendPath("user")
			.appendPath(userId9);
	}

	protected UserResponse parseResponse(String responseBody) throws ApiException
	{
		JSONObject response = parseJson(responseBody);
		try
		{
			return new UserResponse(response);
		}
		catch (JSONException e)
		{
			// A parse failure in the model becomes an ApiException that keeps the JSONException as
			// its cause.
			throw ApiException.createMalformed(e);
		}
	}
}
