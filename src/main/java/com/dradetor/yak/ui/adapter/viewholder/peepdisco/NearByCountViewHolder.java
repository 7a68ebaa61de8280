/*
 * Shows a half-transparent placeholder card whose label ends with a fixed count of elided results.
 * The constructor looks up the container and label views and stores that count. Each bind sets the
 * container's alpha to 0.5 and writes the label as a prefix followed by the count. The prefix is
 * rebuilt from a small byte table by a private decoder.
 */
package com.dradetor.yak.ui.adapter.viewholder.peepdisco;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.R;
import com.dradetor.yak.ui.adapter.PeepDiscoAdapter;

import unnamed.Adapter;
import unnamed.BaseViewHolder;

public class NearByCountViewHolder extends BaseViewHolder<PeepDiscoAdapter.PeepDiscoItem> {

    private static final byte[] ENCODED = {51, 67, 68, -43};

    private LinearLayout mFakeCardContainer;
    private TextView mNearbyStatusCountLabel;

    /**
     * Appended to the label on every bind; it is set once in the constructor, so the bound item
     * never changes the text.
     */
    private int mElidedResults;

    public NearByCountViewHolder(Adapter<PeepDiscoAdapter.PeepDiscoItem> adapter, View itemView, int elidedResults) {
        super(adapter, itemView);
        mFakeCardContainer = (LinearLayout) itemView.findViewById(R.id.fake_card_container);
        mNearbyStatusCountLabel = (TextView) itemView.findViewById(R.id.nearby_status_count_label);

        mElidedResults = elidedResults;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindView(PeepDiscoAdapter.PeepDiscoItem object) {
        mFakeCardContainer.setAlpha(.5f);
        // The bound item is not read. With all keys 0, the decoder starts at table index 4 with
        // value 43 and a length of 1, so it returns after writing one character and reads no
        // entry.
        mNearbyStatusCountLabel.setText(decode(0, (short) 0, (short) 0).intern() + mElidedResults);
    }

    // Rebuilds an encoded string: each next character adds the next table entry to the previous one.
    private static String decode(int indexKey, short lengthKey, short valueKey) {
        int index = 4 - indexKey * 3;
        int length = 1 - lengthKey * 3;
        int value = 43 - valueKey * 2;
        byte[] chars = new byte[length];
        // Each pass writes the current value and returns once the last slot is filled, and only
        // then advances. A length of n therefore reads n-1 entries starting at index.
        for (int pos = 0; ; pos++) {
            chars[pos] = (byte) value;
            if (pos == length - 1) {
                // The hibyte argument 0 turns each byte into a char with a zero high byte.
                return new String(chars, 0);
            }
            value += ENCODED[index++];
        }
    }

}
