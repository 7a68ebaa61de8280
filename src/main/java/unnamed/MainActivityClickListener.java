/*
 * Keeps a reference to a MainActivity so it can serve as a View click listener; the onClick body
 * is empty.
 */
package unnamed;

import android.view.View;

import com.dradetor.yak.ui.activity.MainActivity;

/**
 * Click listener that does nothing when clicked.
 */
public class MainActivityClickListener implements View.OnClickListener {

    final MainActivity activity;

    public MainActivityClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

    }
}
