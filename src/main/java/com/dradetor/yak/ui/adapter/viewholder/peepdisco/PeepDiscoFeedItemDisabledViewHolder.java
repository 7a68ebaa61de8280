/*
 * Shows a discovery carousel card with an enable button that follows a flag. Each bind casts the
 * item to PeepDiscoAdapterData and makes the button clickable and opaque when enabled, or
 * unclickable at half alpha when not. It then attaches the data's adapter to a three-column grid.
 * A static helper broadcasts the button state through LocalBroadcastManager. The helper's action
 * and extra key strings are decoded from a byte table.
 */
package com.dradetor.yak.ui.adapter.viewholder.peepdisco;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import unnamed.R;

import unnamed.Adapter;
import unnamed.BaseViewHolder;
import unnamed.PeepDiscoAdapterData;
import unnamed.Positioned;

public class PeepDiscoFeedItemDisabledViewHolder extends BaseViewHolder<Positioned> {
    public static final String ACTION_ENABLE_DISCOVERY_STATE_CHANGED = "ACTION_ENABLE_DISCOVERY_STATE_CHANGED";
    public static final String ARGS_ENABLE_DISCOVERY_BUTTON_STATE = "ARGS_ENABLE_DISCOVERY_BUTTON_STATE";
    /**
     * Entries 8 (value 0) and 64 (value 1) also serve as the keys passed to decode, so editing
     * them changes both which slice is read and how long the resulting strings are.
     */
    private static final byte[] ENCODED = {85, 16, -76, 124, 3, 18, -10, 7, 0, 18, -25, 10, -12, 2, 11, -6, 27, -26, 6, 11,
            -15, 13, 8, -16, 14, 8, 7, -11, 2, -18, 20, -14, 27, -27, 6, -6, 14, -6, -1, 0, 18, -10, 13, 13, -25, 10,
            -12, 2, 11, -6, 27, -26, 6, 11, -15, 13, 8, -16, 14, 8, 7, -28, 20, 0, 1, -4, 0, 18, -11, 2, -18, 20, -14};
    private TextView mEnableDiscoveryButton;
    private RecyclerView mRecyclerView;

    public PeepDiscoFeedItemDisabledViewHolder(Adapter<Positioned> adapter, View itemView) {
        super(adapter, itemView);

        mEnableDiscoveryButton = (TextView) itemView.findViewById(R.id.enable_discovery_button);
        mRecyclerView = (RecyclerView) itemView.findViewById(R.id.carousel_recycler_view);

        // Only the button is registered for clicks; the carousel is not.
        addClickListenerToViews(new View[]{mEnableDiscoveryButton});
    }

    @Override
    public void onBindView(Positioned object) {
        PeepDiscoAdapterData adapterData = (PeepDiscoAdapterData) object;

        if (adapterData.isEnabled()) {
            mEnableDiscoveryButton.setClickable(true);
            mEnableDiscoveryButton.setAlpha(1f);
        } else {
            mEnableDiscoveryButton.setClickable(false);
            mEnableDiscoveryButton.setAlpha(.5f);
        }

        // A new GridLayoutManager with span count 3 replaces the old one on every bind.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mRecyclerView.setAdapter(adapterData.getAdapter());
    }

    public static void sendEnableDiscoveryButtonStateIntent(boolean isEnabled, LocalBroadcastManager localBroadcastManager) {
        // The action is decode(0, 1, 0): length 37, start value 65, entries read from index 4
        // through 39.
        Intent intent = new Intent(decode(ENCODED[8], ENCODED[64], ENCODED[8]).intern());
        byte extraLengthKey = ENCODED[64];
        byte extraIndexKey = ENCODED[8];
        // The extra key is decode(1, 0, 0): length 34, start value 65, entries read from index 40
        // through 72. These are the table's final entries, so the two calls together use indices 4
        // to 72.
        intent.putExtra(decode(extraLengthKey, extraIndexKey, extraIndexKey).intern(), isEnabled);
        localBroadcastManager.sendBroadcast(intent);
    }

    // Rebuilds an encoded string: each next character is the previous one plus the next table entry minus one.
    private static String decode(byte lengthKey, byte indexKey, int valueKey) {
        int length = 37 - lengthKey * 3;
        int value = valueKey * 2 + 65;
        int index = 40 - indexKey * 36;
        byte[] chars = new byte[length];
        for (int pos = 0; ; pos++) {
            chars[pos] = (byte) value;
            if (pos == length - 1) {
                return new String(chars, 0);
            }
            // The added term is the entry minus one, so an entry of 1 keeps the value unchanged.
            // Values can exceed a byte and wrap through the byte cast.
            value = value + ENCODED[index++] - 1;
        }
    }
}
