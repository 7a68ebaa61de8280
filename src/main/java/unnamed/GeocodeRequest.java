/*
 * Bundles the context, request code, location and GeocodeListener for one geocoding call. Its
 * fields are set once in the constructor and afterwards only read through the getters, since no
 * setters exist.
 */
package unnamed;

import android.content.Context;

import com.teldanex.location.YakkerLocation;

public class GeocodeRequest {

  private Context context;
  private int requestCode;
  private YakkerLocation location;
  private LocationGeocoder.GeocodeListener listener;

  public GeocodeRequest(Context context, int requestCode, YakkerLocation location,
                        LocationGeocoder.GeocodeListener listener) {
    this.context = context;
    this.requestCode = requestCode;
    this.location = location;
    this.listener = listener;
  }

  public Context getContext() {
    return context;
  }

  public int getRequestCode() {
    return requestCode;
  }

  public YakkerLocation getLocation() {
    return location;
  }

  public LocationGeocoder.GeocodeListener getListener() {
    return listener;
  }
}
