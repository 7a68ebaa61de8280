/*
 * Touch handler that dismisses the tooltip when outside-touch dismissal is on and clicks the view
 * on ACTION_UP (action 1). It returns consumeTouch, which decides whether the event is consumed.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

class PopupDismissTouchListener implements View.OnTouchListener {
	PopupDismissTouchListener(TooltipPopup tooltipPopup) {
		popup = tooltipPopup;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (popup.dismissOnTouchOutside) {
			popup.dismiss();
		}
		if (event.getAction() == 1) {
			view.performClick();
		}
		return popup.consumeTouch;
	}

	final TooltipPopup popup;
}
