/*
 * On click, flips the ChannelBar's sort mode: 0 becomes 1, and any other value becomes 0. It then
 * reports the new mode to the bar's sort listener, if one is set.
 */
package unnamed;

import android.view.View;

import com.dradetor.yak.ui.view.ChannelBar;

public class ChannelBarClickListener implements View.OnClickListener {

    final ChannelBar bar;

    public ChannelBarClickListener(ChannelBar bar) {
        this.bar = bar;
    }

    @Override
    public void onClick(View view) {
        // toggles between sort modes 0 and 1
        bar.setCurrentSort(ChannelBar.getCurrentSort(bar) == 0 ? 1 : 0);
        if (ChannelBar.getSortClickedListener(bar) != null)
            ChannelBar.getSortClickedListener(bar).onSortClicked(ChannelBar.getCurrentSort(bar));
    }
}
