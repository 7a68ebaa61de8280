/*
 * Sets a user's locale with a POST to v1/user/<userId>/locale/<locale>, carrying both values as
 * path segments. The reply is not read, and an empty ApiResult is returned.
 */
package unnamed;

import android.net.Uri;

public class UpdateLocaleRequest extends ApiRequest<ApiResult> {
    private String locale;
    private String userId;

    private UpdateLocaleRequest() {
    }

    @Override
    protected HttpMethod getMethod2() {
        return HttpMethod.POST;
    }

    @Override
    protected void buildPath(Uri.Builder builder) {
        // appendPath encodes each value, so a locale such as "zh Hant" would become "zh%20Hant"
        // and stay one segment.
        builder
                .appendPath("v1")
                .appendPath("user")
                .appendPath(userId)
                .appendPath("locale")
                .appendPath(locale);
    }

    @Override
    protected ApiResult parse(String xml) throws ApiException {
        // The response text is discarded and an empty ApiResult is returned.
        return new ApiResult();
    }

    public static class UpdateLocaleRequestBuilder extends ApiRequestBuilder<UpdateLocaleRequest> {

        public UpdateLocaleRequestBuilder() {
            super(new UpdateLocaleRequest());
        }

        public UpdateLocaleRequestBuilder setLocale(String locale) {
            getRequest().locale = locale;
            return this;
        }

        /**
         * setUserId13 is the only way to fill userId, and it may be called before or after
         * setLocale.
         */
        public UpdateLocaleRequestBuilder setUserId13(String userId) {
            getRequest().userId = userId;
            return this;
        }
    }
}
