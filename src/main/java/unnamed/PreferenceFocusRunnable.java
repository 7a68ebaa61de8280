/*
 * Tells the fragment's list view that a focusable view is available, naming the list itself as
 * that view, whenever this Runnable is run.
 */
package unnamed;

import com.dradetor.yak.ui.fragment.PreferenceFragment;

public class PreferenceFocusRunnable implements Runnable
{
    final PreferenceFragment fragment;
    
    public PreferenceFocusRunnable(final PreferenceFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void run() {
        PreferenceFragment.getListView(this.fragment).focusableViewAvailable(PreferenceFragment.getListView(this.fragment));
    }
}
