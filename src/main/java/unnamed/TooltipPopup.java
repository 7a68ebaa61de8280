package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A text bubble with an arrow that points at an anchor view. The bubble is laid out hidden,
 * narrowed to maxWidth, moved next to the anchor, has its arrow lined up with the anchor's middle
 * and is then shown. A touch outside (or inside) dismisses it, and the listener hears of that.
 * Arrow positions: 1 bubble below the anchor, 2 to its left, 3 above it, 4 to its right.
 */
public class TooltipPopup {

    public static final String TAG = "TooltipPopup";

    final View anchorView;
    final PopupWindow popupWindow;
    final ImageView arrowView;
    final int arrowPosition;
    final boolean arrowEnabled = true;
    final boolean consumeTouch = true;
    final boolean dismissOnTouchInside = true;
    final boolean dismissOnTouchOutside = true;
    final float maxWidth;
    boolean dismissed;
    boolean refreshPending;
    View pendingAnchor;

    private final LinearLayout contentLayout;
    private final TextView contentView;
    private final StateEvent.EventListener listener;

    final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new PopupVisibilityListener(this);
    private final ViewTreeObserver.OnGlobalLayoutListener positionListener = new PopupPositionListener(this);
    private final ViewTreeObserver.OnGlobalLayoutListener arrowListener = new ArrowPositionListener(this);
    private final ViewTreeObserver.OnGlobalLayoutListener refreshListener = new PopupRefreshListener(this);

    public TooltipPopup(View anchorView, String text, int arrowPosition, StateEvent.EventListener listener) {
        Context context = anchorView.getContext();
        this.anchorView = anchorView;
        this.pendingAnchor = anchorView;
        this.arrowPosition = arrowPosition;
        this.listener = listener;
        this.maxWidth = context.getResources().getDisplayMetrics().widthPixels * 0.8f;

        contentView = new TextView(context);
        contentView.setText(text);
        contentView.setTextColor(Color.WHITE);
        int padding = (int) SnackbarHelper.dpToPx(8f);
        contentView.setPadding(padding, padding, padding, padding);
        contentView.setBackgroundColor(Color.DKGRAY);

        arrowView = new ImageView(context);
        boolean vertical = arrowPosition == 1 || arrowPosition == 3;
        arrowView.setImageResource(arrowPosition == 1 ? android.R.drawable.arrow_up_float
                : arrowPosition == 3 ? android.R.drawable.arrow_down_float
                : arrowPosition == 2 ? android.R.drawable.ic_media_play
                : android.R.drawable.ic_media_rew);

        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(vertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        contentLayout.setGravity(Gravity.CENTER);
        // The arrow comes first when it sits on the side facing the anchor above or left of it.
        if (arrowPosition == 1 || arrowPosition == 4) {
            contentLayout.addView(arrowView);
            contentLayout.addView(contentView);
        } else {
            contentLayout.addView(contentView);
            contentLayout.addView(arrowView);
        }
        contentLayout.setVisibility(View.INVISIBLE);
        contentLayout.setOnTouchListener(new PopupTouchListener(this));

        popupWindow = new PopupWindow(contentLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchInterceptor(new PopupDismissTouchListener(this));
        // Off screen until placed next to the anchor.
        popupWindow.setClippingEnabled(false);
    }

    public static View access$1900(TooltipPopup popup) {
        return popup.contentView;
    }

    /**
     * The bubble is in place; from now on a layout change moves it with the anchor.
     */
    public static void access$2000(TooltipPopup popup) {
        popup.refreshPending = true;
    }

    public static ViewTreeObserver.OnGlobalLayoutListener access$2200(TooltipPopup popup) {
        return popup.refreshListener;
    }

    public static View access$2700(TooltipPopup popup) {
        return popup.anchorView;
    }

    public static View access$2800(TooltipPopup popup) {
        return popup.contentLayout;
    }

    public static ViewTreeObserver.OnGlobalLayoutListener access$3300(TooltipPopup popup) {
        return popup.arrowListener;
    }

    public static StateEvent.EventListener access$3600(TooltipPopup popup) {
        return popup.listener;
    }

    public void show() {
        contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(positionListener);
        anchorView.post(new PopupShowRunnable(this));
    }


    /**
     * Where the bubble's top left corner goes on screen.
     */
    PointF computeAnchorPoint() {
        RectF anchor = SnackbarHelper.getBounds(anchorView);
        float width = contentLayout.getWidth();
        float height = contentLayout.getHeight();
        switch (arrowPosition) {
            case 2:
                return new PointF(anchor.left - width, anchor.centerY() - height / 2f);
            case 3:
                return new PointF(anchor.centerX() - width / 2f, anchor.top - height);
            case 4:
                return new PointF(anchor.right, anchor.centerY() - height / 2f);
            default:
                return new PointF(anchor.centerX() - width / 2f, anchor.bottom);
        }
    }

    void refreshPosition() {
        PointF point = computeAnchorPoint();
        popupWindow.update((int) point.x, (int) point.y, popupWindow.getWidth(), popupWindow.getHeight());
    }

    public void dismiss() {
        if (dismissed) {
            return;
        }
        dismissed = true;
        popupWindow.dismiss();
        if (listener != null) {
            listener.onEventReceived(new StateEvent(StateEvent.DISMISSED));
        }
    }
}
