/*
 * Sends a GET to v1/configuration/client and describes the client in query parameters: contact
 * access, form factor, locale, position, model, platform, OS and push state. The reply JSON is
 * wrapped in a JsonApiResult. Every field starts as null and is set through the Builder, and
 * fields left unset are dropped when the base class builds the URL, because it skips empty values.
 */
package unnamed;

import android.net.Uri;

import java.util.TreeMap;

import org.json.JSONObject;

public class ClientConfigRequest extends ApiRequest<JsonApiResult> {

    /**
     * Stored as text, because these values go straight into query parameters.
     */
    private String contactListAccess;
    private String formFactor;
    private String locale;
    private String latitude;
    private String longitude;
    private String modelIdentifier;
    private String os;
    private String platform;
    private String pushEnabled;

    private ClientConfigRequest() {}

    @Override
    protected HttpMethod getMethod2() {
        return HttpMethod.GET;
    }

    @Override
    protected void buildPath(Uri.Builder builder) {
        builder.appendPath("v1")
                .appendPath("configuration")
                .appendPath("client");
    }
    /**
     * Takes a raw TreeMap, which is why the unchecked warning is suppressed. The queryParams map
     * is sorted, so the order of these puts does not affect the URL. The keys lat and long are
     * separate from the common userLat and userLong. For example, platform android with os unset
     * gives platform=android and no os parameter.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected void addParams(TreeMap params) {
        params.put("contactListAccess", contactListAccess);
        params.put("formFactor", formFactor);
        params.put("locale", locale);
        params.put("lat", latitude);
        params.put("long", longitude);
        params.put("modelIdentifier", modelIdentifier);
        params.put("platform", platform);
        params.put("os", os);
        params.put("pushEnabled", pushEnabled);
    }

    /**
     * Has no try block of its own: a null or malformed body is turned into an ApiException inside
     * parseJson.
     */
    protected JsonApiResult parseConfig(String body) throws ApiException {
        JSONObject jsonObject = parseJson(body);
        return new JsonApiResult(jsonObject);
    }

    @Override
    protected JsonApiResult parse(String body) throws ApiException {
        return parseConfig(body);
    }

    public static class Builder extends ApiRequest.ApiRequestBuilder<ClientConfigRequest> {
        public Builder() {
            super(new ClientConfigRequest());
        }

        /**
         * A flag becomes the literal true or false. Both are non-empty, so once set it is always
         * sent, even when false.
         */
        public Builder setContactListAccess(boolean access) {
            getRequest().contactListAccess = access ? "true" : "false";
            return this;
        }

        public Builder setFormFactor(String formFactor) {
            getRequest().formFactor = formFactor;
            return this;
        }

        public Builder setLocale(String locale) {
            getRequest().locale = locale;
            return this;
        }

        public Builder setLatitude(String latitude) {
            getRequest().latitude = latitude;
            return this;
        }

        public Builder setLongitude(String longitude) {
            getRequest().longitude = longitude;
            return this;
        }

        public Builder setModelIdentifier(String modelIdentifier) {
            getRequest().modelIdentifier = modelIdentifier;
            return this;
        }

        public Builder setOs(String os) {
            getRequest().os = os;
            return this;
        }

        public Builder setPlatform(String platform) {
            getRequest().platform = platform;
            return this;
        }

        public Builder setPushEnabled(boolean enabled) {
            getRequest().pushEnabled = enabled ? "true" : "false";
            return this;
        }
    }
}
