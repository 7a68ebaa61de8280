/*
 * Touch listener for a camera screen's text field: each touch requests a new layout of the field
 * and sets the activity window's soft input mode to 0. It returns false, so the touch still
 * reaches the view's own handling.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.dradetor.yak.ui.activity.camera.BaseCameraActivity;

public class SoftInputTouchListener implements View.OnTouchListener
{
    final BaseCameraActivity activity;
    final EditText textField;
    
    public SoftInputTouchListener(final BaseCameraActivity activity, final EditText textField) {
        this.activity = activity;
        this.textField = textField;
    }
    
    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        this.textField.requestLayout();
        // Mode 0 leaves both the keyboard visibility state and the resize behavior unspecified,
        // replacing whatever mode was set before.
        this.activity.getWindow().setSoftInputMode(0);
        return false;
    }
}
