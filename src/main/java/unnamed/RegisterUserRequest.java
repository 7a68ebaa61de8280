/*
 * Registers the current user with a GET to api/registerUser. It sends a digest of the user id, the
 * latitude and the longitude as parameters. The raw reply text goes straight to BooleanResponse,
 * with no JSON parsing here. The builder takes the coordinates as doubles and stores them as
 * strings.
 */
package unnamed;

import android.net.Uri;

import java.util.TreeMap;

public class RegisterUserRequest extends ApiRequest<BooleanResponse> {
    private String latitude;
    private String longitude;

    @Override
    protected BooleanResponse parse(String json) throws ApiException {
        return parseResponse(json);
    }

    private RegisterUserRequest() {
    }

    @Override
    protected HttpMethod getMethod2() {
        return HttpMethod.GET;
    }

    protected BooleanResponse parseResponse(String xml) throws ApiException {
        return new BooleanResponse(xml);
    }

    @Override
    protected void addParams(TreeMap params) {
        try {
            String userId = getUserId();
            // The amplitude id is a digest of the user id.
            String amplitudeId = AppStringUtils.digestToHex(userId);
            params.put("amplitudeID", amplitudeId);
            params.put("lat", latitude);
            params.put("long", longitude);
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    protected void buildPath(Uri.Builder builder) {
        builder
                .appendPath("api")
                .appendPath("registerUser");
    }

    /**
     * Erasure turns the cast to T into a no-op, which lets a checked Throwable escape a method
     * that declares none. The return type exists only so callers can write "throw
     * sneakyThrow(...)".
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static class RegisterUserRequestBuilder extends ApiRequestBuilder<RegisterUserRequest> {
        public RegisterUserRequestBuilder() {
            super(new RegisterUserRequest());
        }

        public RegisterUserRequestBuilder setLatitude(double latitude) {
            // String.valueOf turns 40.5 into "40.5". A coordinate that is never set stays null.
            getRequest().latitude = String.valueOf(latitude);
            return this;
        }

        public RegisterUserRequestBuilder setLongitude(double longitude) {
            getRequest().longitude = String.valueOf(longitude);
            return this;
        }
    }
}
