/*
 * Layout listener that first shrinks the tooltip to its maximum width. It then moves the popup
 * window to the computed anchor point and hands over to the next layout listener.
 */
package unnamed;

import android.graphics.PointF;
import android.view.ViewTreeObserver;

class PopupPositionListener
        implements ViewTreeObserver.OnGlobalLayoutListener {
    PopupPositionListener(TooltipPopup tooltipPopup)
    {
        popup = tooltipPopup;
    }

    @Override
    public void onGlobalLayout()
    {
        if (popup.dismissed)
        {
            SnackbarHelper.removeLayoutListener(popup.popupWindow.getContentView(), this);
            return;
        }
        // Returning without removing itself makes this run again at the next layout pass, where
        // the narrowed width is checked again. The value -2 equals
        // ViewGroup.LayoutParams.WRAP_CONTENT.
        if ((popup.maxWidth > 0.0F) && (TooltipPopup.access$1900(popup).getWidth() > popup.maxWidth))
        {
            SnackbarHelper.setWidth(TooltipPopup.access$1900(popup), popup.maxWidth);
            popup.popupWindow.update(-2, -2);
            return;
        }
        SnackbarHelper.removeLayoutListener(popup.popupWindow.getContentView(), this);
        popup.popupWindow.getContentView().getViewTreeObserver().addOnGlobalLayoutListener(TooltipPopup.access$3300(popup));
        PointF anchorPoint = popup.computeAnchorPoint();
        popup.popupWindow.setClippingEnabled(true);
        // Width and height are passed back unchanged, so only the position moves.
        popup.popupWindow.update((int) anchorPoint.x, (int) anchorPoint.y, popup.popupWindow.getWidth(), popup.popupWindow.getHeight());
        popup.popupWindow.getContentView().requestLayout();
        TooltipPopup.access$2000(popup);
    }

    final TooltipPopup popup;
}
