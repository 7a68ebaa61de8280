/*
 * One-shot layout listener that, unless the tooltip is dismissed, calls access$3600, clears
 * pendingAnchor and makes the view from access$2800 visible (0 is View.VISIBLE).
 */
package unnamed;

import android.view.ViewTreeObserver;

class PopupVisibilityListener
        implements ViewTreeObserver.OnGlobalLayoutListener {
    PopupVisibilityListener(TooltipPopup tooltipPopup)
    {
        popup = tooltipPopup;
    }

    @Override
    public void onGlobalLayout()
    {
        SnackbarHelper.removeLayoutListener(popup.popupWindow.getContentView(), this);
        if (popup.dismissed) {
            return;
        }
        if (TooltipPopup.access$3600(popup) != null) {
            TooltipPopup.access$3600(popup);
        }
        popup.pendingAnchor = null;
        TooltipPopup.access$2800(popup).setVisibility(0);
    }

    final TooltipPopup popup;
}
