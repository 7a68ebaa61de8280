/*
 * Forwards a long press on an adapter row to the fragment by position alone, returning the
 * fragment's answer as whether the press was consumed.
 */
package unnamed;

import android.view.View;

import com.dradetor.yak.ui.fragment.BaseYakFragment;

public class FragmentItemLongClickListener implements Adapter.ItemLongClickListener {
    final BaseYakFragment fragment;

    public FragmentItemLongClickListener(BaseYakFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(Adapter adapter, BaseViewHolder view, View clickedView, int position) {
        return fragment.handleItemLongClick(position);
    }
}
