package unnamed;

import android.text.Editable;

import com.dradetor.yak.ui.handle.HandleCreationView;

/**
 * Hands every edit of the handle field to the view's controller.
 */
public class HandleTextWatcher extends AfterTextWatcher {
    final HandleCreationView view;

    public HandleTextWatcher(HandleCreationView view) {
        this.view = view;
    }

    @Override
    public void afterTextChanged(Editable s) {
        HandleCreationView.getController(view).setHandle(s.toString());
    }
}
