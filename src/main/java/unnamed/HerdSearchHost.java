package unnamed;

import com.dradetor.yak.ui.activity.HerdSearchActivity;
import com.google.android.gms.maps.GoogleMap;

/**
 * Wires the herd search screen's map once it exists: a tap on it goes to a
 * HerdSearchMapClickListener, which reaches the screen through this host.
 */
public class HerdSearchHost {
    final HerdSearchActivity activity;

    public HerdSearchHost(HerdSearchActivity activity) {
        this.activity = activity;
    }

    public void onMapReady(GoogleMap map) {
        map.setOnMapClickListener(new HerdSearchMapClickListener(this));
    }
}
