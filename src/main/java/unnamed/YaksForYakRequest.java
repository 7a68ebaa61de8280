/*
 * Fetches messages for one yak as a GET to api/yaksForYak with a yakID parameter. It turns the
 * body into a MessagesResponse, and the Builder sets the id on a private instance.
 */
package unnamed;

import android.net.Uri;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class YaksForYakRequest extends ApiRequest<MessagesResponse> {
  private String yakId;

  private YaksForYakRequest() {
    // do nothing
  }

  @Override
  protected HttpMethod getMethod2() {
    return HttpMethod.GET;
  }

  @Override
  protected void buildPath(Uri.Builder uriBuilder) {
    uriBuilder.appendPath("api").appendPath("yaksForYak");
  }

  @Override
  protected void addParams(TreeMap<String, String> params) {
    // yakID is always put, as null when setYakId was never called.
    params.put("yakID", yakId);
  }

  @Override
  protected MessagesResponse parse(final String responseBody) throws ApiException {
    return parseResponse(responseBody);
  }

  protected MessagesResponse parseResponse(
      String responseBody) throws ApiException {
    // JSON parsing of the body is left to the base class's parseJson. Only the step that builds
    // the response object is guarded here.
    JSONObject json = parseJson(responseBody);
    try {
      return new MessagesResponse(json);
    } catch (JSONException exception) {
      // A JSONException from a missing "messages" array, or from a message missing a required key,
      // is rewrapped through createMalformed. Callers therefore see only ApiException.
      throw ApiException.createMalformed(exception);
    }
  }

  public static class Builder extends ApiRequestBuilder<YaksForYakRequest> {
    public Builder() {
      super(new YaksForYakRequest());
    }

    public Builder setYakId(String yakId) {
      getRequest().yakId = yakId;
      return this;
    }
  }
}
