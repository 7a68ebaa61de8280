/*
 * Binds a herd header row and shows the action button only when the herd's action label matches a
 * string built by decode. A followed herd's title includes a herd count taken from the group that
 * HerdManager finds by the herd's id. The button's click handler is a HerdHeaderActionListener
 * that is given this holder.
 */
package com.dradetor.yak.ui.adapter.viewholder.customherditems;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.R;
import com.dradetor.yak.data.models.Herd;
import com.dradetor.yak.managers.HerdManager;

import unnamed.Adapter;
import unnamed.BaseViewHolder;
import unnamed.HerdHeaderActionListener;
import unnamed.PeekGroup;
import unnamed.Positioned;

public class HerdHeaderViewHolder extends BaseViewHolder<Positioned> {
    private static final byte[] STRING_DATA = {15, -60, 101, -42, 2, 14, -13};
    ImageView mActionButton;
    View mDivider;
    TextView mTitle;

    public HerdHeaderViewHolder(Adapter<Positioned> adapter, View view) {
        super(adapter, view);
        this.mTitle = (TextView) view.findViewById(R.id.herd_title);
        this.mActionButton = (ImageView) view.findViewById(R.id.herd_header_action_button);
        this.mDivider = view.findViewById(R.id.divider);
    }

    @Override
    public void onBindView(Positioned positioned) {
        // The cast needs every item bound here to be a Herd; any other Positioned throws
        // ClassCastException.
        Herd herd = (Herd) positioned;
        if (getAdapterPosition() == 0) {
            // 8 is View.GONE and 0 is View.VISIBLE, so only the row at adapter position 0 drops
            // its divider.
            this.mDivider.setVisibility(8);
        } else {
            this.mDivider.setVisibility(0);
        }
        if (herd.isFollowed()) {
            PeekGroup findGroup = HerdManager.getInstance().findGroup(herd.getId());
            this.mTitle.setText(getString(R.string.herd_header_title, herd.getTitle(), Integer.valueOf(findGroup.getHerds().size())));
        } else {
            this.mTitle.setText(herd.getTitle());
        }
        if (herd.getActionLabel().equals(decode((byte) 0, 0, (short) 0).intern())) {
            this.mActionButton.setVisibility(0);
            this.mActionButton.setContentDescription(getString(R.string.herd_header_action_description));
            this.mActionButton.setOnClickListener(new HerdHeaderActionListener(this));
        } else {
            this.mActionButton.setVisibility(8);
            // Clearing the description keeps a hidden button from carrying a label left over from
            // an earlier bind.
            this.mActionButton.setContentDescription("");
        }
    }

    // Decodes an obfuscated string stored in STRING_DATA.
    private static String decode(byte lengthKey, int seed, short offset) {
        // Builds 4 - 2 * lengthKey bytes, starting from 117 + 4 * seed and subtracting data[index]
        // for each later byte, with index starting at 4 - 3 * offset; lengthKey 1 gives 2 bytes
        // and reads one entry.
        byte[] data = STRING_DATA;
        int value = seed * 4 + 117;
        int position = 0;
        int length = 4 - lengthKey * 2;
        int index = 4 - offset * 3;
        byte[] chars = new byte[length];
        int last = length - 1;
        if (data == null) {
            int start = index;
            index++;
            value = start - value;
        }
        while (true) {
            chars[position] = (byte) value;
            if (position++ == last) {
                return new String(chars, 0);
            }
            value += -data[index];
            index++;
        }
    }
}
