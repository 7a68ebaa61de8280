/*
 * GET request for a user's profile together with its status, parsed into a ProfileResponse. It
 * follows the same pattern as the other request classes: build the request, then parse the reply.
 */
package unnamed;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request for a user's profile together with its status.
 */
public class ProfileWithStatusRequest extends ApiRequest<ProfileResponse>
{

	@Override
	protected ProfileResponse parse(final String responseBody) throws ApiException
	{
		return parseResponse(responseBody);
	}

	//region Builder
	public static class ProfileWithStatusRequestBuilder extends ApiRequestBuilder<ProfileWithStatusRequest>
	{
		public ProfileWithStatusRequestBuilder()
		{
			super(new ProfileWithStatusRequest());
		}

		public ProfileWithStatusRequestBuilder setUserId8(final String userId)
		{
			// The builder writes straight into the request it wraps, and the user id has no
			// default.
			getRequest().userId8 = userId;
			return this;
		}
	}
	//endregion

	private String userId8;

	private ProfileWithStatusRequest() {}

	@Override
	protected HttpMethod getMethod2() { return HttpMethod.GET; }

	@Override
	protected void buildPath(final Uri.Builder builder)
	{
		// Unlike the nickname policy path, the user id is the last segment here: id "abc" gives
		// v1/user/profileWithStatus/abc.
		builder.appendPath("v1")
				.appendPath("user")
				.appendPath("profileWithStatus")
				.appendPath(userId8);
	}

	protected ProfileResponse parseResponse(final String responseBody) throws ApiException
	{
		JSONObject response = parseJson(responseBody);
		try
		{
			return new ProfileResponse(response);
		}
		catch (JSONException e)
		{
			// A parse error in the model is rethrown as an ApiException that keeps the
			// JSONException as its cause.
			throw ApiException.createMalformed(e);
		}
	}
}
