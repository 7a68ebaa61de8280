/*
 * Reruns the search for the current search box text when the user pulls to refresh.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.dradetor.yak.ui.activity.PeepDiscoSearchActivity;

public class PeepDiscoSearchRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final PeepDiscoSearchActivity activity;

    public PeepDiscoSearchRefreshListener(PeepDiscoSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // It reuses the same searchFor path as the keyboard's search action, so both triggers
        // search the same text.
        PeepDiscoSearchActivity.searchFor(this.activity, PeepDiscoSearchActivity.getSearchEditText(this.activity).getText().toString());
    }
}
