/*
 * Hides or shows a BaseYakFragment's controls according to scroll direction. On each scroll it
 * reads the first visible item position and compares it with the position stored on the previous
 * call. It changes the fragment's controls-shown flag and visibility only when the direction
 * conflicts with the current state.
 */
package unnamed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dradetor.yak.ui.fragment.BaseYakFragment;

public class YakScrollListener extends RecyclerView.OnScrollListener
{
    /**
     * Starts at 0, so the first scroll is compared against position 0.
     */
    int lastFirstVisiblePosition;
    final BaseYakFragment fragment;
    
    public YakScrollListener(final BaseYakFragment fragment) {
        super();
        this.fragment = fragment;
    }
    
    @Override
    public void onScrolled(final RecyclerView recyclerView, final int n, final int n2) {
        super.onScrolled(recyclerView, n, n2);
        // Only a LinearLayoutManager gives a first visible position; with any other layout the
        // method returns early, and the stored position is left unchanged.
        if (!(this.fragment.mListView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        final int firstVisibleItemPosition = this.fragment.mListView.getLinearLayoutManager().findFirstVisibleItemPosition();
        // While the list is loading, visibility is left alone, but the position is still recorded
        // below, so the next comparison starts from here.
        if (!this.fragment.mListView.isLoading()) {
            // For example, moving from 3 to 5 hides shown controls, moving from 5 to 4 shows
            // hidden ones, and an unchanged position does nothing.
            if (firstVisibleItemPosition > this.lastFirstVisiblePosition) {
                if (BaseYakFragment.isControlsShown(this.fragment)) {
                    // The flag changes together with the call, so further scrolling in the same
                    // direction skips hideControls.
                    BaseYakFragment.setControlsShown(this.fragment, false);
                    BaseYakFragment.hideControls(this.fragment, true);
                }
            }
            else if (firstVisibleItemPosition < this.lastFirstVisiblePosition && !BaseYakFragment.isControlsShown(this.fragment)) {
                BaseYakFragment.setControlsShown(this.fragment, true);
                BaseYakFragment.hideControls(this.fragment, false);
            }
        }
        this.lastFirstVisiblePosition = firstVisibleItemPosition;
    }
}
