/*
 * Colours a location pin while it is pressed: ACTION_DOWN (0) sets the alternate colour and
 * ACTION_UP (1) or ACTION_CANCEL (3) restore the default. Returning false leaves the event
 * unconsumed for other handlers.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.dradetor.yak.ui.view.LocationPin;

public class PinTouchListener implements View.OnTouchListener {
    final LocationPin pin;

    public PinTouchListener(LocationPin pin) {
        this.pin = pin;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case 0:
                LocationPin.refreshAltColor(this.pin);
                break;
            case 1:
            case 3:
                LocationPin.refreshDefaultColor(this.pin);
                break;
        }
        return false;
    }
}
