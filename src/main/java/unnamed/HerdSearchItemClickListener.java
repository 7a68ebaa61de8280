/*
 * Handles a tap on a search suggestion by hiding the keyboard, then asking the activity's search
 * controller to geocode the tapped text and report to the activity's geocode listener.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.dradetor.yak.ui.activity.HerdSearchActivity;

public class HerdSearchItemClickListener implements AdapterView.OnItemClickListener {
    final HerdSearchActivity activity;

    public HerdSearchItemClickListener(HerdSearchActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The adapter must hold Strings, since any other item type fails this cast.
        String tag = (String)adapterView.getItemAtPosition(i);

        // The keyboard is hidden before the picked place name is geocoded.
        activity.hideKeyboard();
        HerdSearchActivity.getSearchController(activity).geocodeAddress(tag, activity, HerdSearchActivity.getGeocodeListener(activity));
    }
}
