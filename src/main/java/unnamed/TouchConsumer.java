/*
 * Touch listener that consumes every touch on the view it is attached to.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.dradetor.yak.ui.activity.PeepDiscoViewPagerActivity;

public class TouchConsumer implements View.OnTouchListener {

    final PeepDiscoViewPagerActivity activity;

    public TouchConsumer(PeepDiscoViewPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true for every event marks it handled, so the view's own touch handling never
        // runs.
        return true;
    }
}
