/*
 * Starts a search with the current search box text when the keyboard's search action fires.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import com.dradetor.yak.ui.activity.PeepDiscoSearchActivity;

public class PeepDiscoSearchEditorListener implements TextView.OnEditorActionListener {
    final PeepDiscoSearchActivity activity;

    public PeepDiscoSearchEditorListener(PeepDiscoSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Action id 3 is EditorInfo.IME_ACTION_SEARCH; returning false for any other action leaves
        // it to default handling.
        if (actionId != 3) {
            return false;
        }
        // Returning true afterward marks the search action as handled.
        PeepDiscoSearchActivity.searchFor(this.activity, PeepDiscoSearchActivity.getSearchEditText(this.activity).getText().toString());
        return true;
    }
}
