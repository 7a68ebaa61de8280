/*
 * Builds a POST to v1/discovery/setlocation followed by the user id, sending latitude, longitude
 * and the offline flag as JSON; the reply is ignored. UpdateLocationBuilder fills the fields, and
 * its setLocation copies values out of an Android Location.
 */
package unnamed;

import android.location.Location;
import android.net.Uri;
import android.support.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateLocationRequest extends ApiRequest<ApiResult> {

    /**
     * Primitive, so offline is false unless setOffline says otherwise.
     */
    private boolean offline;
    private String userId;
    /**
     * The boxed coordinates stay null until setLocation runs, and org.json then leaves lat and lng
     * out of the body.
     */
    private Double latitude;
    private Double longitude;
    private Float speed;
    private Float bearing;

    private UpdateLocationRequest() {
    }

    @Override
    protected HttpMethod getMethod2() {
        return HttpMethod.POST;
    }

    @Override
    protected void buildPath(Uri.Builder builder) {
        builder
                .appendPath("v1")
                .appendPath("discovery")
                .appendPath("setlocation")
                .appendPath(userId);
    }

    @NonNull
    @Override
    protected JSONObject getJsonBody() throws JSONException {
        JSONObject jsonBody = new JSONObject();
        jsonBody.put("lat", latitude);
        jsonBody.put("lng", longitude);
        jsonBody.put("offline", offline);
        return jsonBody;
    }

    @Override
    protected ApiResult parse(String responseBody) throws ApiException {
        return new ApiResult();
    }

    public static class UpdateLocationBuilder extends ApiRequestBuilder<UpdateLocationRequest> {

        public UpdateLocationBuilder() {
            super(new UpdateLocationRequest());
        }

        public UpdateLocationBuilder setUserId19(String userId) {
            getRequest().userId = userId;
            return this;
        }

        public UpdateLocationBuilder setOffline(boolean offline) {
            getRequest().offline = offline;
            return this;
        }

        /**
         * The location must be non-null, since each getter is called on it directly; a bearing of
         * 180 degrees is stored as 180 * 0.0174533, about 3.1416.
         */
        public UpdateLocationBuilder setLocation(Location location) {
            getRequest().latitude = location.getLatitude();
            getRequest().longitude = location.getLongitude();
            // degrees to radians
            getRequest().bearing = location.getBearing() * 0.0174533F;
            getRequest().speed = location.getSpeed();
            return this;
        }
    }

}
