/*
 * Forwards a click on a view inside an adapter row to the fragment, with the clicked view and the
 * row position. The fragment's return value reports whether the click was handled.
 */
package unnamed;

import android.view.View;

import com.dradetor.yak.ui.fragment.BaseYakFragment;

public class FragmentItemChildClickListener implements Adapter.ChildItemClickListener {
    final BaseYakFragment fragment;

    public FragmentItemChildClickListener(BaseYakFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onChildItemClick(Adapter adapter, BaseViewHolder view, View list, int position, View clickedView) {
        return fragment.handleChildClick(clickedView, position);
    }
}
