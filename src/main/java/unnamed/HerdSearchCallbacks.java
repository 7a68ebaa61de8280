/*
 * Applies geocoder results to a HerdSearchActivity through its static accessors, and does nothing
 * once the activity is finishing. A type 0 result writes the label into the search box and records
 * it as the current location's provider. A type 1 result replaces the location with a new one
 * holding the coordinates and passes it to onLocationFound. Other types are ignored.
 */
package unnamed;

import android.widget.Toast;

import com.dradetor.yak.ui.activity.HerdSearchActivity;
import com.teldanex.location.YakkerLocation;

public class HerdSearchCallbacks implements LocationGeocoder.GeocodeListener {
	final HerdSearchActivity activity;

	public HerdSearchCallbacks(HerdSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(NamedLocation namedLocation) {
		if (!activity.isFinishing())  {
			switch (namedLocation.getType()) {
			case 0:
				// The adapter is detached while the text changes and reattached afterwards. The
				// cursor is moved to the end of the new label.
				HerdSearchActivity.getSearchView(activity).setAdapter(null);
				HerdSearchActivity.getSearchView(activity).setText(namedLocation.getLabel());
				HerdSearchActivity.getSearchView(activity).setSelection(HerdSearchActivity.getSearchView(activity).getText().length());
				HerdSearchActivity.getSearchView(activity).setAdapter(HerdSearchActivity.getSearchAdapter(activity));
				// Type 0 creates no location, so this needs one already set on the activity.
				HerdSearchActivity.getLocation(activity).setProvider(namedLocation.getLabel());
				break;
			case 1:
				// The new location is stored before its coordinates are set, so onLocationFound
				// sees the filled-in object.
				HerdSearchActivity.setLocation(activity, new YakkerLocation(namedLocation.getLabel()));
				HerdSearchActivity.getLocation(activity).setLatitude(namedLocation.getLatitude());
				HerdSearchActivity.getLocation(activity).setLongitude(namedLocation.getLongitude());
				activity.onLocationFound(HerdSearchActivity.getLocation(activity));
				break;
			}
		}
	}


	@Override
	public void onError(int errorCode, String message) {
		if (!activity.isFinishing()) {
			// Error code 1 shows a toast only once per activity, tracked by its error-shown flag.
			// Any other code shows a toast every time.
			if (errorCode == 1) {
				// Only show once per instance
				if (!HerdSearchActivity.isErrorShown(activity)) {
					Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
					HerdSearchActivity.setErrorShown(activity, true);
				}
			} else {
				Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
			}
		}
	}

}
