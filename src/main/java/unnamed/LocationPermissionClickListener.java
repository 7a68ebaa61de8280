package unnamed;

import android.view.View;

import com.dradetor.yak.ui.activity.LocationPermissionActivity;

/**
 * Click handler that asks for the location permissions again through the activity's static helper.
 */
public class LocationPermissionClickListener implements View.OnClickListener {
    final LocationPermissionActivity activity;

    public LocationPermissionClickListener(LocationPermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LocationPermissionActivity.runPermissionCheck(activity);
    }
}
