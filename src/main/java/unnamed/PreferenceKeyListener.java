/*
 * Key listener for a PreferenceFragment's list view that returns false on every path, so no key
 * event is consumed and each one passes on to the next handler. When the selected item is a
 * Preference, it also looks up the selected view before returning.
 */
package unnamed;

import android.preference.Preference;
import android.view.KeyEvent;
import android.view.View;

import com.dradetor.yak.ui.fragment.PreferenceFragment;

public class PreferenceKeyListener implements View.OnKeyListener
{
    final PreferenceFragment fragment;
    
    public PreferenceKeyListener(final PreferenceFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public boolean onKey(final View view, final int n, final KeyEvent keyEvent) {
        if (PreferenceFragment.getListView(this.fragment).getSelectedItem() instanceof Preference) {
            PreferenceFragment.getListView(this.fragment).getSelectedView();
            return false;
        }
        return false;
    }
}
