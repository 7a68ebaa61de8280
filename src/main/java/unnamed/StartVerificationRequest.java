/*
 * Starts a verification by POSTing a JSON body to api/startVerification and parses the reply into
 * a VerificationResult holding an error, a message and a token. The body carries type, prefix,
 * number, country3 and locale. StartVerificationRequestBuilder can set these values in any order,
 * since they are read only when the body is built.
 */
package unnamed;

import android.net.Uri;
import android.support.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public class StartVerificationRequest extends ApiRequest<VerificationResult> {
    private String type;
    private String prefix;
    private String number;
    private String country3;
    private String locale;

    @Override
    protected VerificationResult parse(String json) throws ApiException {
        return parseResponse(json);
    }

    private StartVerificationRequest() {
    }

    @Override
    protected HttpMethod getMethod2() {
        return HttpMethod.POST;
    }

    @Override
    protected void buildPath(Uri.Builder builder) {
        builder
                .appendPath("api")
                .appendPath("startVerification");
    }

    @NonNull
    @Override
    protected JSONObject getJsonBody() throws JSONException {
        JSONObject json = new JSONObject();

        // JSONObject.put drops a key whose value is null, so any field the builder never set is
        // left out of the body rather than sent as null.
        json.put("type", type);
        json.put("prefix", prefix);
        json.put("number", number);
        json.put("country3", country3);
        json.put("locale", locale);

        return json;
    }

    protected VerificationResult parseResponse(String json) throws ApiException {
        JSONObject jsonObject = parseJson(json);

        try {
            // A JSONException raised while reading the reply's fields becomes a malformed
            // ApiException.
            return new VerificationResult(jsonObject);
        } catch (JSONException e) {
            throw ApiException.createMalformed(e);
        }
    }

    public static class StartVerificationRequestBuilder extends ApiRequestBuilder<StartVerificationRequest> {
        public StartVerificationRequestBuilder() {
            super(new StartVerificationRequest());
        }

        /**
         * Each setter returns the builder so calls can chain. A later call for the same field
         * overwrites the earlier value.
         */
        public StartVerificationRequestBuilder setCountry3(String country3) {
            getRequest().country3 = country3;
            return this;
        }

        public StartVerificationRequestBuilder setLocale(String locale) {
            getRequest().locale = locale;
            return this;
        }

        public StartVerificationRequestBuilder setNumber(String number) {
            getRequest().number = number;
            return this;
        }

        public StartVerificationRequestBuilder setPrefix(String prefix) {
            getRequest().prefix = prefix;
            return this;
        }

        public StartVerificationRequestBuilder setType(String type) {
            getRequest().type = type;
            return this;
        }
    }
}
