package unnamed;

import com.dradetor.yak.ui.handle.HandleCreationView;

/**
 * Runnable to hide the keyboard and refresh the handle creation controller
 */
public class HandleCreationRunnable implements Runnable
{
    /* package */ final HandleCreationView view;

    public HandleCreationRunnable(HandleCreationView view)
    {
        this.view = view;
    }

    @Override
    public void run()
    {
        // The keyboard is hidden first, then the view's controller refreshes.
        HandleCreationView.getActivity(view).hideKeyboard();
        HandleCreationView.getController(view).refresh();
    }
}
