/*
 * POST request to api/auth/initPairing that sends the user id as JSON and parses the reply into an
 * InitPairingResponse. Instances come only from the nested builder, because the constructor is
 * private.
 */
package unnamed;

import android.net.Uri;
import android.support.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public class InitPairingRequest extends ApiRequest<InitPairingResponse>
{
	@Override
	protected InitPairingResponse parse(String responseBody) throws ApiException
	{
		return parseResponse(responseBody);
	}

	//region Builder
	public static class InitPairingRequestBuilder extends ApiRequestBuilder<InitPairingRequest> {
		public InitPairingRequestBuilder()
		{
			super(new InitPairingRequest());
		}

		public InitPairingRequestBuilder setUserId6(String userId)
		{
			// Writes straight into the request that the builder wraps, so the id must be set
			// before the request is sent.
			getRequest().userId6 = userId;
			return this;
		}
	}
	//endregion

	private String userId6;

	private InitPairingRequest() { }

	@Override
	protected HttpMethod getMethod2()
	{
		return HttpMethod.POST;
	}

	@Override
	protected void buildPath(Uri.Builder path)
	{
		path.appendPath("api")
			.appendPath("auth")
			.appendPath("initPairing");
	}

	@Override
	@NonNull
	protected JSONObject getJsonBody() throws JSONException
	{
		JSONObject body = new JSONObject();
		// If userId6 was never set, org.json's put with a null value removes the key, so the body
		// is sent as {}.
		body.put("userID", userId6);
		return body;
	}

	protected InitPairingResponse parseResponse(String responseBody) throws ApiException
	{
		JSONObject responseJson = parseJson(responseBody);
		try
		{
			return new InitPairingResponse(responseJson);
		}
		catch (JSONException e)
		{
			// A parse failure in the response model surfaces as an ApiException that keeps the
			// JSONException as its cause.
			throw ApiException.createMalformed(e);
		}
	}
}
