/*
 * Routes a click on any attached view to MessagesFragment.dispatchActionClick for the held
 * fragment, ignoring which view fired.
 */
package unnamed;

import android.view.View;

import com.dradetor.yak.ui.fragment.MessagesFragment;

public class MessagesClickListener implements View.OnClickListener {

    final MessagesFragment fragment;

    public MessagesClickListener(MessagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        MessagesFragment.dispatchActionClick(fragment);
    }
}
