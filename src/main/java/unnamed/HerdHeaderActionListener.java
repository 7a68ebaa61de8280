package unnamed;

import android.view.View;

import com.dradetor.yak.ui.adapter.viewholder.customherditems.HerdHeaderViewHolder;

/**
 * The action button of a herd list header: the click goes to the list's child click listener like
 * any other click inside the row.
 */
public class HerdHeaderActionListener implements View.OnClickListener {
    final HerdHeaderViewHolder holder;

    public HerdHeaderActionListener(HerdHeaderViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        holder.onClick(view);
    }
}
