/*
 * Spinner adapter over Channel items that starts empty; both the closed spinner and its drop-down
 * rows use platform text layouts, and their text is replaced with the channel's title.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dradetor.yak.data.models.Channel;

/**
 * The channel bar's spinner: one row per channel, showing the channel's title.
 */
public class ChannelSelectionAdapter extends ArrayAdapter<Channel> {

    public ChannelSelectionAdapter(Context context) {
        super(context, android.R.layout.simple_spinner_item);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    public void clearChannels() {
        clear();
    }

    /**
     * The position of the channel with that subtitle (a herd channel's herd), or -1.
     */
    public int findPosition(String subtitle) {
        for (int i = 0; i < getCount(); i++) {
            // A null subtitle never matches, and with duplicate subtitles the first position wins.
            if (subtitle != null && subtitle.equals(getItem(i).getSubtitle())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The platform layout's root is a TextView, so the cast holds; the text the superclass set
        // from toString is replaced by the title.
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getItem(position).getTitle());
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getDropDownView(position, convertView, parent);
        view.setText(getItem(position).getTitle());
        return view;
    }
}
