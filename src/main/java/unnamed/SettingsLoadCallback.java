/*
 * Copies the nickname policy's length and character-count limits into the presenter when settings
 * load, and caps the view's handle input at the loaded maximum length.
 */
package unnamed;

import okhttp3.Response;

/**
 * Callback for the initial settings retrieval
 */
class SettingsLoadCallback implements ResponseCallback<NicknamePolicy>
{
    /* package */ final HandleCreationPresenter presenter;

    SettingsLoadCallback(HandleCreationPresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Response call, NicknamePolicy response)
    {
        // Each getter is passed the same value that onFailure assigns for that limit.
        presenter.minLength = response.getMinLength(3);
        presenter.maxLength = response.getMaxLength(20);
        presenter.minLetters = response.getMinAlpha(0);
        presenter.minDigits = response.getMinDigits(0);
        presenter.maxSymbols = response.getMaxOther(0);

        ((HandleInputView)presenter.getObject()).setHandleInputLimit(presenter.maxLength);
    }

    @Override
    public void onFailure(Exception error)
    {
        // On failure these fixed values are used, but the view's input limit is left unchanged.
        presenter.minLength = 3;
        presenter.maxLength = 20;
        presenter.minLetters = 0;
        presenter.minDigits = 0;
        presenter.maxSymbols = 0;
    }
}
