package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.dradetor.yak.ui.handle.HandleCreationView;

/**
 * Hands every edit of the handle field to the view's controller.
 */
public class HandleTextWatcher implements TextWatcher {
    final HandleCreationView view;

    public HandleTextWatcher(HandleCreationView view) {
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        HandleCreationView.getController(view).setHandle(s.toString());
    }
}
