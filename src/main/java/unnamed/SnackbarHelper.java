package unnamed;

import android.content.res.Resources;
import android.graphics.RectF;
import android.os.Build;
import android.support.design.widget.Snackbar;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.dradetor.yak.R;

/**
 * Shows the app's short messages (snackbars) and hints (tooltips pointing at a view), and holds
 * the view measuring the tooltips use. Messages are picked by number: 1 after a downvote,
 * 2 on the channel tabs, 3 on the people-nearby row.
 */
public class SnackbarHelper {

    public static void showSnackbar(View view, int message) {
        Snackbar.make(view, textFor(message), Snackbar.LENGTH_LONG).show();
    }

    public static void showHint(View anchor, int message) {
        showTooltip(anchor, message, null);
    }

    /**
     * Shows a tooltip under the anchor; the listener hears when it is gone.
     */
    public static TooltipPopup showTooltip(View anchor, int message, StateEvent.EventListener listener) {
        TooltipPopup popup = new TooltipPopup(anchor, anchor.getResources().getString(textFor(message)), 1, listener);
        popup.show();
        return popup;
    }

    private static int textFor(int message) {
        switch (message) {
            case 1:
                return R.string.ui_message_downvoted;
            case 2:
                return R.string.ui_hint_channels;
            default:
                return R.string.ui_hint_location;
        }
    }

    public static float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * The view's rectangle on screen.
     */
    public static RectF getBounds(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new RectF(location[0], location[1], location[0] + view.getMeasuredWidth(), location[1] + view.getMeasuredHeight());
    }

    public static void removeLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        } else {
            view.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
        }
    }

    public static void setWidth(View view, float width) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams((int) width, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            params.width = (int) width;
        }
        view.setLayoutParams(params);
    }

    public static void setX(View view, int x) {
        view.setX(x);
    }

    public static void setY(View view, int y) {
        view.setY(y);
    }
}
