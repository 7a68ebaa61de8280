/*
 * Keeps the activity it was built with and finishes that activity on every click of the view this
 * listener is set on.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * Closes the activity on a tap.
 */
public class FinishClickListener implements View.OnClickListener {
    final Activity activity;

    public FinishClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
