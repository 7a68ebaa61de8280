/*
 * Lets the user pick a channel and returns it to the caller. onCreate reads a name, an id and a
 * preselected channel from the launching intent and finishes at once if the name is empty. It then
 * fills a RecyclerView with a group from the injected HerdManager. When the send control is
 * clicked, onChildItemClick puts the selected channel's title, id and key, plus the name and id it
 * received, into a result intent. decodeString builds every extra key and the group key at runtime
 * from sKeyBytes.
 */
package com.dradetor.yak.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import unnamed.R;
import com.dradetor.yak.data.models.Channel;
import com.dradetor.yak.managers.HerdManager;
import com.dradetor.yak.managers.ProfileManager;
import com.dradetor.yak.ui.adapter.ChannelSelectionAdapter;

import unnamed.Adapter;
import unnamed.BaseViewHolder;
import javax.inject.Inject;

/**
 * Registers itself with the adapter so child clicks come back to onChildItemClick.
 */
public class ChannelSelectionActivity extends BaseActivity implements Adapter.ChildItemClickListener {
    private ChannelSelectionAdapter mAdapter;
    private String mExtraName;
    /**
     * Falls back to 0 when the launching intent has no such extra; it is passed back unchanged in
     * the result.
     */
    private int mSelectedId;
    /**
     * The injected fields are non-private because field injection assigns them directly; they stay
     * null until inject runs in onCreate.
     */
    @Inject
    public HerdManager mHerdManager;
    @Inject
    public ProfileManager mProfileManager;

    private static final byte[] sKeyBytes = {95, -119, -62, -64, -31, -3, -26, -26, -2, 0, -21, -7, -12, -31, 1, -13, -41, 14, -19, -7, -27, -14, -5, -21, -33, 8, -9, -31, -3, -26, -26, -8, 10, -24, -34, 4, -6, -28, -14, 4, -20, -12, -31, -3, -26, -26, -2, 0, -21, -7, -12, -31, 1, -13, -41, 14, -19, -7, -27, -14, -5, -21, -33, 3, -1, -26, -6, -20, -8, -15, 1, -22, 49, -44, -49, -2, -12, -25, -31, -3, -26, -26, 14, -32, -11, -14, -1, -23, -20, -25, 14, -19, -7, -27, -14, -5, -21, -31, -3, -26, -26, -3, -2, -24, -1, -10, -33, -25, 15, -37, -5, 1, -32, -14, 0, -13, -31, -3, -26, -26, -2, 0, -21, -7, -12, -31, 1, -13, -41, 14, -19, -7, -27, -14, -5, -21, -33, 9, -11, -27, 0, -41, 8, -9};
    private static int sMagic = 134;
    private static int sCounterA = 0;
    private static int sCounterB = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_selection);
        // Must come before the adapter is built, since that reads mHerdManager.
        getSession().inject(this);
        Intent data = getIntent();
        String selectedChannel = null;
        if (data != null) {
            int counter = sCounterB + 27;
            sCounterA = counter % 128;
            if (counter % 2 != 0) {
                this.mExtraName = data.getStringExtra(decodeString(sKeyBytes[35], (byte) 89, sKeyBytes[9]));
                this.mSelectedId = data.getIntExtra(decodeString(sKeyBytes[25], (byte) -sKeyBytes[18], sKeyBytes[9]), 0);
                // May be null when the extra is absent; it is handed to the adapter as is.
                selectedChannel = data.getStringExtra(decodeString(sKeyBytes[25], (byte) 38, sKeyBytes[9]));
            } else {
                this.mExtraName = data.getStringExtra(decodeString(sKeyBytes[35], (byte) 89, sKeyBytes[9]));
                this.mSelectedId = data.getIntExtra(decodeString(sKeyBytes[25], (byte) -sKeyBytes[18], sKeyBytes[9]), 0);
                selectedChannel = data.getStringExtra(decodeString(sKeyBytes[25], (byte) 38, sKeyBytes[9]));
            }
        }
        // isEmpty is true for both null and "", so a missing intent or missing name closes the
        // screen even though the layout is already set.
        if (TextUtils.isEmpty(this.mExtraName)) {
            sCounterA = (sCounterB + 87) % 128;
            if ((sCounterB + 87) % 2 == 0) {
                finish();
                return;
            } else {
                finish();
                return;
            }
        }

        setToolbarTitle(getString(R.string.menu_channel_selection));
        RecyclerView channelRecycler = (RecyclerView) findViewById(R.id.my_recycler_view);
        channelRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The group key also comes from decodeString, so the list holds whatever group that key
        // names in HerdManager.
        ChannelSelectionAdapter channelSelectionAdapter = new ChannelSelectionAdapter(this, this.mHerdManager.getGroup(decodeString(sKeyBytes[9], sKeyBytes[72], sKeyBytes[14])), selectedChannel);
        this.mAdapter = channelSelectionAdapter;
        channelRecycler.setAdapter(channelSelectionAdapter);
        this.mAdapter.setOnChildItemClickListener(this);
    }

    @Override
    public boolean onChildItemClick(Adapter adapter, BaseViewHolder item, View itemView, int position, View clickedView) {
        // Only the send control acts; every other click falls through to return false.
        if (clickedView.getId() == R.id.send) {
            Channel channel = this.mAdapter.getSelectedChannel();
            // With nothing selected the screen stays open and no result is set.
            if (channel == null) {
                return false;
            }
            int counter = sCounterA + 111;
            sCounterB = counter % 128;
            if (counter % 2 != 0) {
                String title = channel.getTitle();
                Intent intent = new Intent();
                intent.putExtra(decodeString((byte) -sKeyBytes[12], (byte) 112, sKeyBytes[9]), title);
                intent.putExtra(decodeString(sKeyBytes[17], (byte) 74, sKeyBytes[9]), channel.getId());
                intent.putExtra(decodeString((byte) 17, sKeyBytes[9], sKeyBytes[9]), channel.getChannelKey());
                intent.putExtra(decodeString(sKeyBytes[35], (byte) 89, sKeyBytes[9]), this.mExtraName);
                intent.putExtra(decodeString(sKeyBytes[25], (byte) -sKeyBytes[18], sKeyBytes[9]), this.mSelectedId);
                // The result carries five extras; title, id and key describe the chosen channel,
                // and the last two echo the launch values.
                finishWithResult(intent);
            } else {
                String title = channel.getTitle();
                Intent intent = new Intent();
                intent.putExtra(decodeString((byte) -sKeyBytes[12], (byte) 112, sKeyBytes[9]), title);
                intent.putExtra(decodeString(sKeyBytes[17], (byte) 74, sKeyBytes[9]), channel.getId());
                intent.putExtra(decodeString((byte) 17, sKeyBytes[9], sKeyBytes[9]), channel.getChannelKey());
                intent.putExtra(decodeString(sKeyBytes[35], (byte) 89, sKeyBytes[9]), this.mExtraName);
                intent.putExtra(decodeString(sKeyBytes[25], (byte) -sKeyBytes[18], sKeyBytes[9]), this.mSelectedId);
                finishWithResult(intent);
            }
        }

        return false;
    }

    // Decodes an obfuscated string from sKeyBytes.
    private static String decodeString(byte lengthSeed, byte offsetSeed, short valueSeed) {
        byte[] data = sKeyBytes;
        int value = valueSeed * 50 + 65;
        int position = 115 - offsetSeed;
        int length = lengthSeed + 12;
        int index = 0;
        byte[] out = new byte[length];
        if (data == null) {
            int counter = sCounterB + 99;
            sCounterA = counter % 128;
            value = position + -length - 14;
            if (counter % 2 == 0) {
                sCounterB = (sCounterA + 109) % 128;
            }
        }
        while (true) {
            ++position;
            out[index++] = ((byte) value);
            if (index == length) {
                break;
            }

            value = value + -data[position] - 14;
            sCounterB = (sCounterA + 109) % 128;
        }

        // Interned, so repeated keys return one shared String instance.
        return new String(out, 0).intern();
    }
}
