/*
 * Handles the server's reply to a handle submission for the presenter. A nonzero code puts the
 * store back into the presenter's validation state and shows an error on the view. Code 0 saves
 * the typed handle to preferences and the store, asks the layer manager to authenticate when it is
 * not yet authenticated, and tells the view the handle was saved. A failed request sets the store
 * state to 3 and shows an error with no message.
 */
package unnamed;

import okhttp3.Response;

import com.dradetor.yak.layer.LayerManager;
import com.dradetor.yak.managers.ProfileManager;

/**
 * ResponseCallback for the handle submission request
 */
class HandleSubmitCallback implements ResponseCallback<ErrorResponse>
{
    // Encoded string table
    private static final byte[] STRING_DATA = {40, -80, 81, 42, 10, -10, 13, -5, 10, 5, -12, 16, 7, -16, 14, -3, 4};

    /* package */ final HandleCreationPresenter presenter;

    HandleSubmitCallback(HandleCreationPresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(final Response call, final ErrorResponse response)
    {
        int code = response.getCode();
        // Any nonzero code is a rejection, and the server's own error text is shown in place of a
        // local message when present.
        if (code != 0)
        {
            presenter.store.setState(presenter.getValidationState());
            if (null != response.getError())
            {
                ((HandleInputView)presenter.getObject()).showError(response.getError());
                return;
            }

            String error = null;
            // Only code 2 maps to a local message; other codes without server error text reach
            // showError with null.
            if (code == 2)
            {
                error = presenter.getActivity().getString(R.string.handle_already_taken);
            }

            ((HandleInputView)presenter.getObject()).showError(error);
            return;
        }

        // The saved name and user property come from presenter.input while the user id comes from
        // presenter.handle, both read as they stand when the reply arrives.
        ProfileManager.getPreferences().setStoredName(presenter.input);
        presenter.store.setEnabled(true);
        presenter.store.setUserId(presenter.handle);
        presenter.store.setUserProperty(presenter.input, decodeString((short) 0, (byte) 0, (short) 0).intern());

        LayerManager manager = LayerManager.getPreferences();
        // authenticateIfNeeded is called only when the layer manager reports it is not
        // authenticated, so an authenticated session is left as is.
        if (!manager.isAuthenticated())
        {
            manager.authenticateIfNeeded();
        }

        ((HandleInputView)presenter.getObject()).onHandleSaved();
    }

    @Override
    public void onFailure(Exception error)
    {
        presenter.store.setState(3);
        ((HandleInputView)presenter.getObject()).showError(null);
    }

    /**
     * Decodes a string from the encoded string table.
     */
    private static String decodeString(short start, byte keyStart, short lengthDelta)
    {
        int length = 14 - lengthDelta * 3;
        int value = start * 3 + 104;
        int keyIndex = 3 - keyStart * 3;
        byte[] out = new byte[length];
        int last = length - 1;
        int pos = -1;

        while (true)
        {
            pos++;
            out[pos] = (byte) value;
            keyIndex++;
            if (pos == last)
            {
                return new String(out, 0);
            }
            value = value - STRING_DATA[keyIndex] + 3;
        }
    }
}
