/*
 * A bar that shows either a spinner of channels or a plain label, with a sort icon in both cases.
 * Every constructor inflates the channel_bar layout into this bar, and onFinishInflate looks up
 * the children. onFinishInflate also wires the sort click handler, applies the stored sort and
 * builds the spinner's adapter. The mode chooses which children are visible, and the sort value
 * chooses the icon and, in mode 3, the label text. Static accessors read or set private state
 * through a bar reference, for code outside the class.
 */
package com.dradetor.yak.ui.view;

import android.content.Context;
import android.support.v7.widget.AppCompatSpinner;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.dradetor.yak.R;
import com.dradetor.yak.data.models.Channel;
import com.dradetor.yak.data.models.Herd;

import java.util.Collection;

import unnamed.ChannelBarClickListener;
import unnamed.ChannelBarSelectionListener;
import unnamed.ChannelSelectionAdapter;

public class ChannelBar extends RelativeLayout {

    private TextView labelView;
    private ImageView sortIcon;
    private ImageView channelIcon;
    private Spinner channelSpinner;
    private ChannelSelectionAdapter channelAdapter;

    /**
     * Display mode; 0 (hidden) until setMode is called.
     */
    private int mode = 0;
    /**
     * Sort choice, where 1 has its own icon and label and every other value shares the other pair.
     */
    private int currentSort = 0;

    private OnSortClickedListener sortClickedListener;
    private OnChannelSelectedListener channelSelectedListener;

    private Channel selectedChannel;

    public static int getCurrentSort(ChannelBar bar) {
        return bar.currentSort;
    }

    /**
     * Stores the channel and returns it unchanged, so a caller can set it and use it in one
     * expression.
     */
    public static Channel setSelectedChannel(ChannelBar bar, Channel channel) {
        bar.selectedChannel = channel;
        return channel;
    }

    public static OnSortClickedListener getSortClickedListener(ChannelBar bar) {
        return bar.sortClickedListener;
    }

    public static ChannelSelectionAdapter getChannelAdapter(ChannelBar bar) {
        return bar.channelAdapter;
    }

    public static Channel getSelectedChannel(ChannelBar bar) {
        return bar.selectedChannel;
    }

    public static OnChannelSelectedListener getChannelSelectedListener(ChannelBar bar) {
        return bar.channelSelectedListener;
    }

    public ChannelBar(Context context) {
        super(context);
        // Adds the layout's children to this bar; the child fields stay null until onFinishInflate
        // looks them up.
        inflate(getContext(), R.layout.channel_bar, this);
    }

    public ChannelBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.channel_bar, this);
    }

    public ChannelBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.channel_bar, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        labelView = (TextView) findViewById(R.id.label_text);
        sortIcon = (ImageView) findViewById(R.id.sort_icon);
        channelIcon = (ImageView) findViewById(R.id.channel_icon);
        channelSpinner = (AppCompatSpinner) findViewById(R.id.channel_spinner);
        // The click handler is given this bar.
        sortIcon.setOnClickListener(new ChannelBarClickListener(this));
        // Re-applies the stored sort so the icon matches it right after lookup; the icon must be
        // found before this call.
        setCurrentSort(currentSort);
        setupChannelSpinner();
    }

    public void setMode(int mode) {
        // Mode 0 hides the whole bar, and 1 shows the spinner and channel icon. Modes 2 and 3 show
        // the label instead. Any other value is stored but changes no visibility.
        this.mode = mode;
        switch (this.mode) {
            case 0:
                setVisibility(View.GONE);
                break;
            case 1:
                setVisibility(View.VISIBLE);
                channelIcon.setVisibility(View.VISIBLE);
                channelSpinner.setVisibility(View.VISIBLE);
                labelView.setVisibility(View.GONE);
                sortIcon.setVisibility(View.VISIBLE);
                break;
            // Mode 3 re-applies the sort and then falls through to mode 2's visibility. Because
            // mode is already 3 here, setCurrentSort also writes the sort label.
            case 3:
                setCurrentSort(currentSort);
            case 2:
                setVisibility(View.VISIBLE);
                channelIcon.setVisibility(View.GONE);
                channelSpinner.setVisibility(View.GONE);
                labelView.setVisibility(View.VISIBLE);
                sortIcon.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Each call makes a new adapter, so any channels held by the old one are dropped.
     */
    private void setupChannelSpinner() {
        //setup herd spinner
        channelSpinner.setAdapter(channelAdapter = new ChannelSelectionAdapter(getContext()));
        // Selects the first item with animation off.
        channelSpinner.setSelection(0, false);
        channelSpinner.setOnItemSelectedListener(new ChannelBarSelectionListener(this));
    }

    public void setChannelsFromHerds(Collection<Herd> herds) {
        // Builds the spinner and adapter when onFinishInflate has not set them up, so channels can
        // be filled in either way.
        if (channelSpinner == null || channelAdapter == null) {
            if (channelSpinner == null) {
                channelSpinner = (AppCompatSpinner) findViewById(R.id.channel_spinner);
            }
            setupChannelSpinner();
        }
        // The list is emptied first, then one Channel per herd is added in iteration order, so
        // this replaces the list rather than appending to it. A null collection throws
        // NullPointerException from the loop.
        channelAdapter.clearChannels();
        for (Herd herd : herds) {
            channelAdapter.add(new Channel(herd));
        }
        // Tells the spinner to refresh once, after the whole batch has been added.
        channelAdapter.notifyDataSetChanged();
    }

    public void setSelection(int position) {
        channelSpinner.setSelection(position);
    }

    public void setLabel(String label) {
        labelView.setText(label);
    }

    /**
     * Reads the adapter's current list, which setChannelsFromHerds rebuilds.
     */
    public Channel getChannel(int index) {
        return channelAdapter.getItem(index);
    }

    public int getSelectedPosition() {
        return channelSpinner.getSelectedItemPosition();
    }

    public int getMode() {
        return mode;
    }

    public int findChannelPosition(String channelId) {
        return channelAdapter.findPosition(channelId);
    }

    public void setOnChannelSelectedListener(OnChannelSelectedListener channelSelectedListener) {
        this.channelSelectedListener = channelSelectedListener;
    }

    public void setOnSortClickedListener(OnSortClickedListener sortClickedListener) {
        this.sortClickedListener = sortClickedListener;
    }

    /**
     * Sort 1 shows the sort_new icon and, in mode 3, the popular label. Any other value shows
     * sort_popular and the new label. The label changes only in mode 3, and sortIcon must already
     * be looked up.
     */
    public void setCurrentSort(int sort) {
        currentSort = sort;
        if (currentSort == 1) {
            sortIcon.setImageResource(R.drawable.sort_new);
            if (mode == 3) {
                setLabel(getContext().getString(R.string.popular_label));
            }
        } else {
            sortIcon.setImageResource(R.drawable.sort_popular);
            if (mode == 3) {
                setLabel(getContext().getString(R.string.new_label));
            }
        }
    }

    public void setSortVisible(boolean isVisible) {
        sortIcon.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public interface OnSortClickedListener {
        void onSortClicked(int sort);
    }

    public interface OnChannelSelectedListener {
        void onChannelSelected(Channel selectedChannel);
    }
}
