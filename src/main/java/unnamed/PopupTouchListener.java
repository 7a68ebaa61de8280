/*
 * Touch handler for the tooltip's content. Touches outside the view, edges included, click on
 * ACTION_UP and return consumeTouch. Touches inside dismiss the tooltip when dismissOnTouchInside
 * is set, and otherwise return false so the event is not consumed.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchListener
        implements View.OnTouchListener {
    PopupTouchListener(TooltipPopup tooltipPopup)
    {
        popup = tooltipPopup;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        if (!((event.getX() > 0.0F) && (event.getX() < view.getWidth()) && (event.getY() > 0.0F) && (event.getY() < view.getHeight())))
        {
            if (event.getAction() == 1) {
                view.performClick();
            }
            return popup.consumeTouch;
        }
        if (popup.dismissOnTouchInside)
        {
            popup.dismiss();
            return popup.consumeTouch;
        }
        return false;
    }

    final TooltipPopup popup;
}
