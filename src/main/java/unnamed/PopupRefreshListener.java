/*
 * One-shot layout listener that removes itself. Unless the tooltip is dismissed, it refreshes the
 * position when a refresh is pending, then requests another layout.
 */
package unnamed;

import android.view.ViewTreeObserver;

class PopupRefreshListener
        implements ViewTreeObserver.OnGlobalLayoutListener {
    PopupRefreshListener(TooltipPopup tooltipPopup)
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
        if (popup.refreshPending) {
            popup.refreshPosition();
        }
        popup.popupWindow.getContentView().requestLayout();
    }

    final TooltipPopup popup;
}
