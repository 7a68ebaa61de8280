/*
 * Moves focus to the given field, then asks the input method to show the keyboard for it; the
 * activity is used only to reach that system service.
 */
package unnamed;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.dradetor.yak.ui.activity.BaseActivity;

/**
 * Focuses the field and opens the keyboard on it.
 */
public class FocusEditTextRunnable implements Runnable {
    final BaseActivity activity;
    final EditText editText;

    public FocusEditTextRunnable(BaseActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void run() {
        editText.requestFocus();
        // Focus is requested first because the input method shows the keyboard for the view that
        // has focus.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
