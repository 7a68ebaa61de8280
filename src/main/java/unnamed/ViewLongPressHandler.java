/*
 * Reacts only to message code 1. When ˊ(view) returns non-null, it updates view state, calls
 * performLongClick, then passes a null OnLongClickListener to ˋ.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

// Fires the pending long click when message 1 arrives
public class ViewLongPressHandler implements Handler.Callback {
    final SubsamplingScaleImageView view;

    public ViewLongPressHandler(SubsamplingScaleImageView view) {
        this.view = view;
    }

    @Override
    public boolean handleMessage(Message message) {
        // Other codes are ignored but still return true, so the Handler treats them as handled.
        if (message.what != 1) {
            return true;
        }
        if (SubsamplingScaleImageView.ˊ(this.view) != null) {
            SubsamplingScaleImageView.ˊ(this.view, 0);
            SubsamplingScaleImageView.ˊ(this.view, SubsamplingScaleImageView.ˊ(this.view));
            this.view.performLongClick();
            SubsamplingScaleImageView.ˋ(this.view, (View.OnLongClickListener) null);
        }
        return true;
    }
}
