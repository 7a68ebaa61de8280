/*
 * Keeps a ChannelBar in step with its spinner. On each selection it stores the adapter item at the
 * chosen position and clears that channel's unread flag. It then refreshes the adapter and
 * notifies the channel listener, if set.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.dradetor.yak.ui.view.ChannelBar;

public class ChannelBarSelectionListener implements AdapterView.OnItemSelectedListener {

    final ChannelBar bar;

    public ChannelBarSelectionListener(ChannelBar bar) {
        this.bar = bar;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        ChannelBar.setSelectedChannel(bar, ChannelBar.getChannelAdapter(bar).getItem(i));
        ChannelBar.getSelectedChannel(bar).setUnread(false);
        // This tells the adapter's observers that the data changed, so rows showing the old unread
        // state are rebuilt.
        ChannelBar.getChannelAdapter(bar).notifyDataSetChanged();
        if (ChannelBar.getChannelSelectedListener(bar) != null)
            ChannelBar.getChannelSelectedListener(bar).onChannelSelected(ChannelBar.getSelectedChannel(bar));
    }

    /**
     * A cleared selection leaves the previously selected channel in place.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
