/*
 * One-shot layout listener that runs once the tooltip's content view has laid out. It hooks up the
 * popup's follow-up layout listeners and, when the arrow is enabled, places the arrow so it points
 * at the target. It removes itself first, so the placement runs only once even though it requests
 * another layout at the end.
 */
package unnamed;

import android.graphics.RectF;
import android.view.ViewTreeObserver;

class ArrowPositionListener
        implements ViewTreeObserver.OnGlobalLayoutListener {
    ArrowPositionListener(TooltipPopup tooltipPopup)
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
        popup.popupWindow.getContentView().getViewTreeObserver().addOnGlobalLayoutListener(popup.layoutListener);
        popup.popupWindow.getContentView().getViewTreeObserver().addOnGlobalLayoutListener(TooltipPopup.access$2200(popup));
        if (popup.arrowEnabled)
        {
            RectF targetBounds = SnackbarHelper.getBounds(TooltipPopup.access$2700(popup));
            RectF contentBounds = SnackbarHelper.getBounds(TooltipPopup.access$2800(popup));
            float x;
            float y;
            // Positions 1 and 3 slide the arrow horizontally and shift it one pixel vertically
            // from its current top. The other positions slide it vertically.
            if ((popup.arrowPosition == 1) || (popup.arrowPosition == 3))
            {
                x = TooltipPopup.access$2800(popup).getPaddingLeft() + SnackbarHelper.dpToPx(2.0F);
                // Offset that centres the arrow on the target. For example, content width 200,
                // arrow width 20 and centres at 100 and 60 give 100 - 10 - 40 = 50.
                float centeredX = contentBounds.width() / 2.0F - popup.arrowView.getWidth() / 2.0F - (contentBounds.centerX() - targetBounds.centerX());
                if (centeredX > x)
                {
                    // Clamp so the arrow keeps the same margin from the far edge. With a margin of
                    // 14 and a target centre of 180, centredX is 170 and 20 + 170 + 14 > 200, so x
                    // becomes 200 - 20 - 14 = 166.
                    if (popup.arrowView.getWidth() + centeredX + x > contentBounds.width()) {
                        x = contentBounds.width() - popup.arrowView.getWidth() - x;
                    } else {
                        x = centeredX;
                    }
                }
                y = (float) popup.arrowView.getTop() + (popup.arrowPosition == 3 ? -1 : 1);
            }
            else
            {
                y = TooltipPopup.access$2800(popup).getPaddingTop() + SnackbarHelper.dpToPx(2.0F);
                float centeredY = contentBounds.height() / 2.0F - popup.arrowView.getHeight() / 2.0F - (contentBounds.centerY() - targetBounds.centerY());
                if (centeredY > y)
                {
                    if (popup.arrowView.getHeight() + centeredY + y > contentBounds.height()) {
                        y = contentBounds.height() - popup.arrowView.getHeight() - y;
                    } else {
                        y = centeredY;
                    }
                }
                x = (float) popup.arrowView.getLeft() + (popup.arrowPosition == 2 ? -1 : 1);
            }
            SnackbarHelper.setX(popup.arrowView, (int) x);
            SnackbarHelper.setY(popup.arrowView, (int) y);
        }
        popup.popupWindow.getContentView().requestLayout();
    }

    final TooltipPopup popup;
}
