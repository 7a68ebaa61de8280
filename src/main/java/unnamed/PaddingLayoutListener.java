/*
 * After a layout pass, pushes the fragment's list down by the measured heights of the top bar and
 * header, then unregisters itself so this runs once.
 */
package unnamed;

import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import com.dradetor.yak.ui.fragment.BaseYakFragment;

public class PaddingLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final BaseYakFragment fragment;

    public PaddingLayoutListener(BaseYakFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        // Heights are known only after layout, which is why this waits for a layout callback; a 56
        // px bar and a 120 px header give 176.
        int spaceForSystemUi = BaseYakFragment.getTopBar(fragment).getHeight() + fragment.headerView.getHeight();
        fragment.mListView.getRefreshLayout().setListPadding(spaceForSystemUi);
        RecyclerView recyclerView = fragment.mListView.getRecyclerView();
        recyclerView.setPadding(0, spaceForSystemUi, 0, 0);
        // Without this, rows would be cut at the padding edge instead of scrolling under the bar
        // and header.
        recyclerView.setClipToPadding(false);
        ViewTreeObserver obs = fragment.mListView.getViewTreeObserver();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // JELLY_BEAN introduced this method name, and older releases offer only the older one.
            obs.removeOnGlobalLayoutListener(this);
        } else {
            obs.removeGlobalOnLayoutListener(this);
        }
    }
}
