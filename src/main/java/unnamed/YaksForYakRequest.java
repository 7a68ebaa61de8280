package unnamed;

import android.net.Uri;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class YaksForYakRequest extends ApiRequest<Response2> {
  private String yakId;

  private YaksForYakRequest() {
    // do nothing
  }

  @Override
  protected HttpMethod getMethod() {
    return HttpMethod.GET;
  }

  @Override
  protected void buildPath(Uri.Builder uriBuilder) {
    uriBuilder.appendPath("api").appendPath("yaksForYak");
  }

  @Override
  protected void addParams(TreeMap<String, String> params) {
    params.put("yakID", yakId);
  }

  @Override
  protected Response2 parse(final String responseBody) throws ApiException {
    // The declared type is Response2, but the returned object is always a MessagesResponse.
    return parseResponse(responseBody);
  }

  /**
   * JSON shape errors from the MessagesResponse constructor, such as a missing messages array, are
   * rethrown as a malformed ApiException. Callers therefore see only ApiException.
   */
  protected MessagesResponse parseResponse(
      String responseBody) throws ApiException {
    JSONObject json = parseJson(responseBody);
    try {
      return new MessagesResponse(json);
    } catch (JSONException exception) {
      throw ApiException.createMalformed(exception);
    }
  }

  public static class Builder extends ApiRequest.Builder<YaksForYakRequest> {
    public Builder() {
      super(new YaksForYakRequest());
    }

    public Builder setYakId(String yakId) {
      getRequest().yakId = yakId;
      return this;
    }
  }
}
