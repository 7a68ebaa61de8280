package unnamed;

import android.view.View;

import com.dradetor.yak.ui.fragment.HerdListFragment;

/**
 * The search button over the herds list: its click goes to the list's child click handler, which
 * knows the button by its id, whether or not the list has rows.
 */
public class HerdSearchButtonListener implements View.OnClickListener {
    final HerdListFragment fragment;

    public HerdSearchButtonListener(HerdListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onChildItemClick(null, null, view, -1, view);
    }
}
