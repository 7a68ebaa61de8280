/*
 * Builds the rows for a channel picker: a header at position 0, then a default channel and one
 * channel per herd of the given peek group, then a send row last. The constructor enables the
 * channel matching the peek mode and records its adapter position. setSelected later moves the
 * enabled flag, and getSelectedChannel reads the item at the recorded position. View types depend
 * only on position, so the header-first, send-last order must be kept.
 */
package com.dradetor.yak.ui.adapter;

import android.content.Context;
import android.view.View;

import com.dradetor.yak.R;
import com.dradetor.yak.data.models.Channel;
import com.dradetor.yak.data.models.Herd;
import com.dradetor.yak.ui.adapter.viewholder.ChannelHeaderViewHolder;
import com.dradetor.yak.ui.adapter.viewholder.ChannelSelectionViewHolder;
import com.dradetor.yak.ui.adapter.viewholder.ChannelSendViewHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import unnamed.Adapter;
import unnamed.BaseViewHolder;
import unnamed.PeekGroup;

public class ChannelSelectionAdapter extends Adapter<ChannelSelectionAdapter.Item> {

    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_CHANNEL = 1;
    private static final int VIEW_TYPE_SEND = 2;
    private static final byte[] ENCODED_BYTES = {91, 117, -86, 52};
    private int mSelectedPosition;

    public ChannelSelectionAdapter(Context context, PeekGroup peekGroup, String peekMode) {
        super(context);
        addData(new HeaderItem());
        // When no peek mode is passed, a string built by decryptString is used for the matching
        // below.
        String peekMode1 = peekMode != null ? peekMode : decryptString((short) 0, 0, 0).intern();
        List<Channel> channels = new ArrayList<>();
        Channel defaultChannel = Channel.createDefault();
        // The default channel is matched on its title, while herd channels are matched on their
        // subtitle.
        defaultChannel.setEnabled(peekMode1.equals(defaultChannel.getTitle()));
        channels.add(defaultChannel);
        if (peekGroup != null) {
            LinkedHashMap<String, Herd> herdMap = peekGroup.getHerds();
            // LinkedHashMap iterates in insertion order, so the rows follow the order of the herd
            // map.
            for (Herd herd : herdMap.values()) {
                Channel channel = new Channel(herd);
                channel.setEnabled(peekMode1.equals(channel.getSubtitle()));
                channels.add(channel);
            }
        }
        // If several channels match, the last one sets mSelectedPosition. If none match, it stays
        // 0, which is the header, and getSelectedChannel returns null. Example: with a default
        // channel and two herds, a match on the second herd gives i = 2 and position 3.
        for (int i = 0; i < channels.size(); i++) {
            Channel item = channels.get(i);
            if (item.isEnabled()) {
                // Only the constructor sets the muted flag; setSelected never updates it.
                item.setMuted(true);
                // position is offset by one for the header item
                mSelectedPosition = i + 1;
            } else {
                item.setMuted(false);
            }
            //添加至数据源
            addData(item);
        }
        addData(new SendItem());
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return VIEW_TYPE_HEADER;
        } else if (position == getItemCount() - 1) {
            return VIEW_TYPE_SEND;
        } else {
            return VIEW_TYPE_CHANNEL;
        }
    }

    @Override
    protected int getLayoutId(int viewType) {
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                return R.layout.item_channel_header;
            case VIEW_TYPE_CHANNEL:
                return R.layout.item_channel;
            case VIEW_TYPE_SEND:
                return R.layout.item_channel_send;
        }
        // getItemViewType only yields the three types above, so this return is reached only for
        // other values.
        return 0;
    }

    @Override
    protected BaseViewHolder<Item> buildViewHolder(int viewType, View view) {
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                return new ChannelHeaderViewHolder(this, view);
            case VIEW_TYPE_CHANNEL:
                return new ChannelSelectionViewHolder(this, view);
            case VIEW_TYPE_SEND:
                return new ChannelSendViewHolder(this, view);
        }
        return null;
    }

    public void setSelected(int selectedPosition) {
        mSelectedPosition = selectedPosition;
        int itemCount = getItemCount();
        // Three items means header, default channel and send, so the position is stored but no
        // enabled flags change.
        if (itemCount <= 3) {
            return;
        }
        // The range skips the header at 0 and the send row at the last position.
        for (int i = 1; i < getItemCount() - 1; i++) {
            Item item = getItem(i);
            if (item instanceof Channel) {
                Channel channel = (Channel) item;
                channel.setEnabled(i == mSelectedPosition);
            }
        }
        // Refreshes itemCount - 2 rows starting at 1, which covers exactly the channel rows.
        notifyItemRangeChanged(1, itemCount - 2);
    }

    public Channel getSelectedChannel() {
        // Returns null when the stored position points at the header or send row.
        Item item = getItem(mSelectedPosition);
        return item instanceof Channel ? (Channel) item : null;
    }

    // Decodes an obfuscated string from ENCODED_BYTES
    private static String decryptString(short offsetSeed, int valueSeed, int lengthSeed) {
        // Each pass writes the running value into the result, then subtracts the next table byte
        // from it. The String(byte[], int) constructor uses the int as the high byte of each char.
        int index = 0;
        int length = 1 - lengthSeed * 4;
        int position = 3 - offsetSeed * 2;
        byte[] data = ENCODED_BYTES;
        int value = 48 - valueSeed * 3;
        byte[] result = new byte[length];
        int last = length - 1;
        if (data == null) {
            value = value - position;
        }
        while (true) {
            position++;
            result[index] = (byte) value;
            if (index == last) {
                return new String(result, 0);
            }
            index++;
            value = value - data[position];
        }
    }

    /**
     * Header and send items carry no data; they are told apart by position, not by class.
     */
    private class HeaderItem implements Item {
    }

    private class SendItem implements Item {
    }

    public interface Item {
    }
}
