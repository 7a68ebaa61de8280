/*
 * GET request to api/yaks that carries the coordinates as lat and long parameters, parsed into a
 * YaksResponse.
 */
package unnamed;

import android.net.Uri;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class YaksRequest extends ApiRequest<YaksResponse>
{
	@Override
	protected YaksResponse parse(String responseBody) throws ApiException
	{
		return parseResponse(responseBody);
	}

	//region Builder
	public static class YaksRequestBuilder extends ApiRequestBuilder<YaksRequest> {
		public YaksRequestBuilder()
		{
			super(new YaksRequest());
		}

		public YaksRequestBuilder setLatitude(double latitude)
		{
			// Stored as text through String.valueOf, so 40.5 becomes "40.5"; a coordinate that is
			// never set stays null.
			getRequest().latitude = String.valueOf(latitude);
			return this;
		}

		public YaksRequestBuilder setLongitude(double longitude)
		{
			getRequest().longitude = String.valueOf(longitude);
			return this;
		}
	}
	//endregion

	private String latitude;
	private String longitude;

	private YaksRequest() { }

	@Override
	protected HttpMethod getMethod2()
	{
		return HttpMethod.GET;
	}

	@Override
	protected void buildPath(Uri.Builder builder)
	{
		builder.appendPath("api")
			.appendPath("yaks");
	}

	@Override
	protected void addParams(TreeMap<String, String> formatting)
	{
		// The TreeMap keeps its keys sorted, so lat comes before long whatever order they are put
		// in.
		formatting.put("lat", latitude);
		formatting.put("long", longitude);
	}

	protected YaksResponse parseResponse(String responseBody) throws ApiException
	{
		JSONObject response = parseJson(responseBody);
		try
		{
			return new YaksResponse(response);
		}
		catch (JSONException e)
		{
			// A parse failure in the model becomes an ApiException that keeps the JSONException as
			// its cause.
			throw ApiException.createMalformed(e);
		}
	}
}
